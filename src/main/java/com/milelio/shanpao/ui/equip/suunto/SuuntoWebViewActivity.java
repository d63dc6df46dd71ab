/*
 * Binds a third-party sport account through a web authorization page. onCreate injects the views
 * and registers with EventBus, then StartRegister loads the authorization URL, whose redirect
 * address carries a value derived from the current user id. onPageStarted watches every page the
 * WebView opens. On the exact denial redirect it closes the activity. On a URL holding both tag
 * words it parses open_id and access_token out of it and posts an EquipBindingRequest. A
 * successful reply is broadcast as EventSportEquipBound. onDestroy unregisters from EventBus.
 */
package com.milelio.shanpao.ui.equip.suunto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.event.EventSportEquipBound;
import com.milelio.shanpao.ui.equip.request.EquipBindingRequest;
import com.milelio.shanpao.ui.equip.response.EquipBindingResponse;
import com.milelio.shanpao.ui.home.sport.common.ViewInject;
import com.milelio.shanpao.ui.home.sport.common.ViewInjecter;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Suunto第三方运动绑定
 */
public class SuuntoWebViewActivity extends SPBaseActivity implements View.OnClickListener {

    public static final String TITLE = "title";
    /**
     * The word whose value runs to the end of the redirect URL; parsing expects it after the email
     * value.
     */
    public static final String VALID_ACCESS_TOKEN_TAG = "userkey";
    public static final String VALID_ONPEN_ID_TAG = "email";
    /**
     * Equals indexOf's not-found result, so comparisons against it test whether a tag occurs at
     * all.
     */
    public static final int INVALID = -1;

    @ViewInject(id = R.id.webView)
    private WebView mWebView;
    @ViewInject(id = R.id.progressBar)
    private ProgressBar mProgressBar;

    /**
     * Filled from the redirect URL in onPageStarted just before postSuuntoBackData sends them, so
     * they stay empty until then.
     */
    private String open_id = "";
    private String access_token = "";

    private String mTitle = "";
    private String mInvalidUrl1 = "https://wap.sportapp.example/watchlink?fid=";
    private String mInvalidUrl2 = "&error=access_denied";

    private String mUrl = "https://www.movescount.cn/zh/auth?client_id=";
    /**
     * Ends with the redirect_uri key, so the encoded redirect address appended in StartRegister
     * becomes that parameter's value.
     */
    private String mClient_id = "YOUR_SUUNTO_CLIENT_ID&redirect_uri=";
    private String mRedirectUrl = "https://wap.sportapp.example/watchlink?fid=";

    //当前userId
    private String runnersfid = String.valueOf((UserInfo.get().getUser_id()) ^ 20150331);
    /**
     * Field initializers run in declaration order, so runnersfid is ready here; onPageStarted
     * matches this URL only on exact equality, so any extra parameter will not count as a denial.
     */
    private String mInvalidUrl = mInvalidUrl1 + runnersfid + mInvalidUrl2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection so R.id.webView and R.id.progressBar resolve,
        // and injection must precede initView, which uses both fields.
        setContentView(R.layout.activity_sport_equip_suunto_register);
        ViewInjecter.inject(this);
        // Guarded so a repeated register call cannot fail on an already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        bindListener();
    }

    private void initApp() {
        Bundle bd = getIntent().getExtras();
        // Started without extras, mTitle keeps its empty default.
        if (bd == null) {
            return;
        }
        if (bd.containsKey(TITLE)) {
            mTitle = bd.getString(TITLE);
        }
    }

    public void initView() {
        initApp();
        StartRegister();
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.sport_equip_suunto_link));
    }

    public void initData() {

    }

    public void bindListener() {

    }

    private void postSuuntoBackData() {
        // Each of the three callbacks below closes this dialog, so it never stays open after the
        // request ends.
        showProgressDialog(this, false);
        EquipBindingRequest bean = new EquipBindingRequest();
        bean.open_id = open_id;
        bean.access_token = access_token;

        Request.post(ShanPaoApplication.getInstance(), bean, new ResCallBack<EquipBindingResponse>() {
            @Override public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override public void onSuccess(EquipBindingResponse response, String responseString) {
                closeProgressDialog();
                ToastUtils.show(ShanPaoApplication.getInstance().getString(R.string.binding_successful));
                // Other subscribers learn the bound type from the server reply; this activity's
                // own handler for the event does nothing.
                EventBus.getDefault().post(new EventSportEquipBound(null, response.third_type));
            }

            @Override public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                // Shows the message tied to the server error code.
                Codes.Show(ShanPaoApplication.getInstance(), code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Returns "" for null, empty input or any encoding error; otherwise percent-encodes the whole
     * string as one query value, e.g. "a?b=c" becomes "a%3Fb%3Dc".
     */
    public String toURLEncoded(String paramString) {
        if (paramString == null || "".equals(paramString)) {
            return "";
        }

        try {
            // Encodes to bytes in the default charset and decodes them back in that same charset
            // before URL encoding.
            String str = new String(paramString.getBytes(SPConstants.DEFAULT_CHARSET), SPConstants.DEFAULT_CHARSET);
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
        }

        return "";
    }

    public void StartRegister() {
        mWebView = initWebView();
        // The redirect address plus runnersfid is encoded as one value, so its own ':' '/' '?' '='
        // cannot break the outer query.
        mWebView.loadUrl(mUrl + mClient_id + toURLEncoded(mRedirectUrl + runnersfid));
    }

    protected WebView initWebView() {
        // Matches the 0 to 100 range that onProgressChanged reports.
        mProgressBar.setMax(100);
        mWebView.canGoBack();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageStarted(WebView arg0, String url, Bitmap arg2) {
                if (mInvalidUrl.equals(url)) {
                    finish();
                } else if (INVALID != url.indexOf(VALID_ONPEN_ID_TAG) && INVALID != url.indexOf(VALID_ACCESS_TOKEN_TAG)) {
                    finish();
                    URLDecoder urlDecoder = new URLDecoder();
                    try {
                        // Decoding turns encoded '=' and '&' into real characters before the
                        // indexes below are taken; on failure the raw URL is used.
                        url = urlDecoder.decode(url, "UTF-8");
                    } catch (Exception e) {
                    }

                    open_id = url.substring(url.indexOf(VALID_ONPEN_ID_TAG) + VALID_ONPEN_ID_TAG.length() + 1,
                            url.indexOf(VALID_ACCESS_TOKEN_TAG) - 1);
                    access_token = url.substring(url.indexOf(VALID_ACCESS_TOKEN_TAG) + VALID_ACCESS_TOKEN_TAG.length() + 1, url.length());
                    postSuuntoBackData();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

                // The bar hides once loading reaches 100; any other value shows it and updates the
                // progress.
                if (newProgress == 100 && mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() != View.VISIBLE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //返回键退出
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }

                }
                return false;
            }
        });
        return mWebView;
    }

    /**
     * greenrobot EventBus refuses to register a class without an onEvent method, so this handler
     * lets registration in onCreate succeed.
     */
    public void onEventMainThread(EventSportEquipBound event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
