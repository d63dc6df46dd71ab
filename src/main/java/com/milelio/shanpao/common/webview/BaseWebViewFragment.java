/*
 * Shows a web page in an AdvancedWebView driven by a WebViewHelper, with a progress bar, a share
 * helper and JavaScript bridge handlers. onCreateView first reads the url, title, share and layout
 * flags from the arguments. It then runs paired parent and subclass hooks, so the helper,
 * callbacks and bridge handlers exist before initData loads the page. Fragment lifecycle events,
 * activity results and back presses are forwarded to the helper or its web controller. Subclasses
 * pick the layout through setView() and receive share settings through two empty hooks.
 */
package com.milelio.shanpao.common.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.developer.see.See;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.common.webview.bean.WebViewShareBean;
import com.milelio.shanpao.common.webview.bean.WxMiniProgramEntity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.inter.OnReceivedErrorCallback;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebPageLoadCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BaseWebViewFragment extends BaseFragment implements OnWebViewBackPressedCallback {

    protected Bundle mShareBundle = new Bundle();

    protected String mLoadUrl = "";
    protected String mTitle = "";
    protected boolean mIsShare = false;
    protected boolean mIsPic = false;
    protected boolean hideHead = false;

    protected WebViewJavascriptBridge mBridge;
    protected WebViewShareHelper mShareHelper;
    protected WebViewHelper mWebViewHelper;

    protected ProgressBar pbLoadProgress;
    protected AdvancedWebView mWebView;

    protected NetworkAnomalyLayout nal_my_webview;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout_view = LayoutInflater.from(context).inflate(setView(), container, false);
        receiveArgs(getArguments());
        initViewParent();
        initView();
        initDataParent();
        initData();
        bindListenerParent();
        bindListener();
        return layout_view;
    }

    /**
     * Unwraps the intent's extras into the bundle overload; a null intent changes nothing.
     */
    protected void receiveArgs(Intent localIntent) {
        if (localIntent == null) {
            return;
        }
        receiveArgs(localIntent.getExtras());
    }

    /**
     * Only keys that are present overwrite the fields, so an absent key keeps the field's earlier
     * value.
     */
    protected void receiveArgs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("url")) {
            mLoadUrl = bundle.getString("url");
        }
        if (bundle.containsKey("title")) {
            mTitle = bundle.getString("title");
        }
        if (bundle.containsKey("is_share")) {
            mIsShare = bundle.getBoolean("is_share");
        }
        if (!TextUtils.isEmpty(mLoadUrl) && !mLoadUrl.startsWith("http://") && !mLoadUrl.startsWith("https://")) {
            mLoadUrl = "http://" + mLoadUrl;
        }
        if (bundle.containsKey("hideHead")) {
            hideHead = bundle.getBoolean("hideHead");
        }
        if (bundle.containsKey("is_pic")) {
            mIsPic = bundle.getBoolean("is_pic");
        }
        // The share bundle is filled here, before initDataParent hands it to WebViewShareHelper.
        mShareBundle.putString("url", mLoadUrl);
        mShareBundle.putString("title", mTitle);
    }

    /**
     * Each lifecycle override below calls the superclass and forwards the event to the helper or
     * its web controller. All of them need initDataParent to have created mWebViewHelper already.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mWebViewHelper.setOnConfigurationChangedCallback(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebViewHelper.getWebViewController().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebViewHelper.getWebViewController().onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mWebViewHelper.onHiddenChanged(hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        mWebViewHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mWebViewHelper.onStop();
    }

    @Override
    public void onDestroy() {
        // The helper is destroyed before the superclass runs its own teardown.
        mWebViewHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on with its request code, result code and data unchanged.
        mWebViewHelper.getWebViewController().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @return 是否消费返回键
     */
    @Override
    public boolean onWebViewBackPressed() {
        return mWebViewHelper.getWebViewController().onBackPressed();
    }

    /**
     * Subclasses override this to inflate a different layout. Views missing from that layout come
     * back null from findViewById, which is why the progress bar is null-checked.
     */
    protected int setView() {
        return R.layout.activity_webview_my;
    }

    @Override
    protected void initView() {

    }

    protected void initViewParent() {
        pbLoadProgress = (ProgressBar) layout_view.findViewById(R.id.pbLoadProgress);
        mWebView = (AdvancedWebView) layout_view.findViewById(R.id.webView);
        nal_my_webview = layout_view.findViewById(R.id.nal_my_webview);
    }

    @Override
    protected void initData() {
        // An empty URL only shows a toast and loads nothing.
        if (TextUtils.isEmpty(mLoadUrl)) {
            ToastUtils.show("url错误");
        } else {
            mWebView.loadUrl(mLoadUrl);
        }
    }

    protected void initDataParent() {
        // When the page asks to close its window, the host activity finishes, unless there is no
        // activity or it is HomeActivity, so the home screen stays open.
        mWebViewHelper = new WebViewHelper(getActivity(), mWebView) {
            @Override
            public void onCloseWindow(WebView webView) {
                if (BaseWebViewFragment.this.getActivity() != null
                        && !(BaseWebViewFragment.this.getActivity() instanceof HomeActivity)) {
                    BaseWebViewFragment.this.getActivity().finish();
                }
            }
        };
        mBridge = mWebViewHelper.getJsBridge();
        // mTitle follows the title the page reports.
        mWebViewHelper.getWebViewController().addOnReceivedTitleCallback((view, title) -> mTitle = title);

        mWebViewHelper.getWebViewController().addOnReceivedErrorCallback(new OnReceivedErrorCallback() {
            @Override
            public void onReceivedError(@NonNull WebView view, @NonNull WebResourceError error, @Nullable String failingUrl, @Nullable WebResourceRequest request) {

            }
        });

        // Uses mIsPic from the arguments, which is why receiveArgs must run first.
        mWebViewHelper.setNPSUploadImageFile(mIsPic);
        // Share settings the helper receives are forwarded to the two overridable hooks at the end
        // of this class.
        mShareHelper = new WebViewShareHelper(getActivity(), mWebViewHelper, mShareBundle) {
            @Override
            protected void setDefaultShareConfig(WebViewShareBean defaultShareConfig) {
                onSetDefualtShare(defaultShareConfig);
            }

            @Override
            protected void setPageShareConfig(WebViewShareBean pageShareConfig) {
                onSetPageShare(pageShareConfig);
            }

        };
        // The progress bar shows when a page starts, tracks the reported progress and hides when
        // the page finishes, at which point the progress dialog is also closed.
        mWebViewHelper.getWebViewController().addOnWebPageLoadCallback(new OnWebPageLoadCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pbLoadProgress != null) {
                    pbLoadProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pbLoadProgress != null) {
                    pbLoadProgress.setVisibility(View.GONE);
                }
                closeProgressDialog();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbLoadProgress != null) {
                    pbLoadProgress.setProgress(newProgress);
                }
            }

        });
        mWebViewHelper.getWebViewController().setBackgroundColor(R.color.skin_content_background);
    }

    @Override
    protected void bindListener() {
        // Logs the raw payload, parses it as a CPA event and reports its action and params; if
        // parsing yields null, nothing is reported.
        mBridge.registerHandler("cpaStatistician", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                See.showNormal(null, "cpaStatistician", data);
                CpaStatistician.EventBean eventBean = GsonUtils.toObject(data, CpaStatistician.EventBean.class);
                if (eventBean != null) {
                    CpaStatistician.onEvent(eventBean.action, eventBean.params);
                }
            }
        });

        // Ignores empty payloads. Otherwise it parses the app id and path, then uses a WeChat API
        // created with the app's registered id to open the release build of that mini program.
        mBridge.registerHandler("sp_open_mini_program", (data, callback) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            WxMiniProgramEntity miniProgramEntity = GsonUtils.getGson().fromJson(data,WxMiniProgramEntity.class);
            IWXAPI api = WXAPIFactory.createWXAPI(context, LoginOfThird.WEIXIN_APP_ID());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramEntity.appId; // 填小程序原始id
            req.path = miniProgramEntity.path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);

        });
    }

    /**
     * Refresh on the network-error layout loads mLoadUrl again rather than reloading the current
     * page. The null check covers subclass layouts that lack the error layout.
     */
    private void bindListenerParent() {
        if (nal_my_webview != null) {
            nal_my_webview.setOnClickRefreshListener(() -> mWebView.loadUrl(mLoadUrl));
        }
    }

    /**
     * Empty hooks for subclasses, called with the default share config and with the page's own
     * config respectively.
     */
    protected void onSetDefualtShare(WebViewShareBean defaultShareConfig) {

    }

    protected void onSetPageShare(WebViewShareBean pageShareConfig) {

    }
}
