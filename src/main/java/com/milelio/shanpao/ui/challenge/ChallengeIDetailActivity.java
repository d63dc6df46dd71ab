/*
 * Shows one challenge's detail page in a WebView and links it to native actions through a
 * JavaScript bridge. The challenge id and the share-button flag come from the launching intent,
 * and the page URL combines the logged-in user's id with that challenge id. When the page finishes
 * loading, the activity asks the page for challenge data and keeps the info the share button
 * needs. Page handlers let the user join the challenge, start a run, or open rule and prize pages.
 * A successful join is reported back to the page and to EventBus. onCreate's order matters:
 * initData creates the bridge on which bindListener registers handlers.
 */
package com.milelio.shanpao.ui.challenge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.tool.NetCheckUtil;
import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.model.request.AttendChallengeBean;
import com.milelio.shanpao.model.request.AttendChallengeRequestBean;
import com.milelio.shanpao.ui.challenge.bean.ChallengeIDetailBean;
import com.milelio.shanpao.ui.groups.event.ChallengeUpdateEvents;
import com.milelio.shanpao.ui.run.run.NewRunningActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑战详情
 */
public class ChallengeIDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView left_res;
    private TextView left_txt;
    private WebView webView;
    /**
     * Holds -1 when the intent lacks "challenge_id"; refreshWebView and joinChallenge both refuse
     * to go on with it.
     */
    private int challengeId;
    private WebViewJavascriptBridge bridge;
    private ImageView right_res;
    /**
     * Filled from the page's reply in getChallengeDetail; the share button does nothing while it
     * is null.
     */
    private ChallengeIDetailBean.DeKaronInfo dekaronInfo;
    private boolean isShareDisplay;
    /**
     * Umeng social service, used only to hand activity results to its SSO handler.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_challenge_i_detail);
        receiveArgs();
        initView();
        initData();
        bindListener();
    }

    private void receiveArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1 for the id and false for the share flag.
            challengeId = intent.getIntExtra("challenge_id", -1);
            isShareDisplay = intent.getBooleanExtra("is_share_display", false);
        }
    }

    @Override
    protected void initView() {
        left_res = (ImageView) findViewById(R.id.left_res);
        left_txt = (TextView) findViewById(R.id.left_txt);
        webView = (WebView) findViewById(R.id.webView);
        right_res = (ImageView) findViewById(R.id.right_res);
        // The share button is only made visible here; refreshWebView hides it when the flag is
        // false.
        if (isShareDisplay) {
            right_res.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        // Created here, before bindListener runs, because registerHandler uses it.
        bridge = new WebViewJavascriptBridge(webView, null);
        bridge.setOnPageListener(new WebViewJavascriptBridge.OnPageListener() {
            @Override
            public void onPageFinished() {
                // Closes the progress dialog that refreshWebView opened after loadUrl, then
                // requests the challenge data, which the page can answer only once it is loaded.
                closeProgressDialog();
                getChallengeDetail(bridge);
            }
        });
        refreshWebView();
    }

    private void refreshWebView() {
        // If either check fails, a toast is shown and the method returns before any load, so no
        // progress dialog is opened.
        if (challengeId == -1) {
            ToastUtil.showLongToast(context, "该项挑战不存在");
            return;
        }
        if (ShanPaoApplication.sUserInfo == null) {
            ToastUtil.showLongToast(context, "用户数据异常");
            return;
        }
        if (!isShareDisplay) {
            right_res.setVisibility(View.INVISIBLE);
        }
        // The spinner is shown after loadUrl and closed in onPageFinished.
        webView.loadUrl(Urls.CHALLENGE_ITEM_DETAIL(ShanPaoApplication.sUserInfo.getUser_id(), challengeId));
        showProgressDialog(context, true);
    }

    @Override
    protected void bindListener() {
        registerHandler();
        left_res.setOnClickListener(this);
        right_res.setOnClickListener(this);
        left_txt.setOnClickListener(this);
    }

    private void registerHandler() {
        // Handler names must match what the page calls; none of these handlers replies through
        // jsCallback.
        bridge.registerHandler("challengeJoin", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                joinChallenge(challengeId);
            }
        });

        bridge.registerHandler("challengeDetailRun", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                runStart();
            }
        });

        bridge.registerHandler("challengeRule", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // The page sends JSON with "detailUrl". A missing key throws JSONException, which
                // is only printed, and an empty URL is ignored, so nothing opens in either case.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String detailUrl = jsonObject.getString("detailUrl");
                    if (!TextUtils.isEmpty(detailUrl)) {
                        GoTo.toWebNoShareActivity(context, detailUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        bridge.registerHandler("challengePrize", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // Same pattern as the rule handler, using the "prizeUrl" key.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String prizeUrl = jsonObject.getString("prizeUrl");
                    if (!TextUtils.isEmpty(prizeUrl)) {
                        GoTo.toWebNoShareActivity(context, prizeUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void runStart() {
        // sport_home_start 运动开始事件
        MobclickAgent.onEvent(context, "sport_home_start");
        // With GPS off, the user gets a dialog that can open location settings instead of the
        // running screen.
        if (!PhoneUtil.isGpsOpen(context)) {
            showGPSisClosedDialog();
        } else {
            Intent intent = new Intent(context, NewRunningActivity.class);
            startActivity(intent);
        }
    }
    //显示GPS未开启Dialog
    private void showGPSisClosedDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() runs first because AlertDialog installs its own content when first shown; setting
        // the layout afterwards replaces that content instead of being overwritten by it.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,gps_closed_dialog.xml文件中定义view内容
        window.setContentView(R.layout.gps_closed_dialog);
        // 为取消按钮添加事件,关闭对话框
        RelativeLayout cancel = (RelativeLayout) window.findViewById(R.id.layout_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        // 为去开启按钮添加事件,打开定位设置
        RelativeLayout goopen = (RelativeLayout) window.findViewById(R.id.layout_goopen);
        goopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system location settings and closes the dialog; the run is not started
                // on return.
                Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
                dlg.dismiss();
            }
        });
    }

    private void joinChallenge(int challengeId) {
        // Negative ids, including the -1 default, are rejected before any request is made.
        if (challengeId < 0) {
            ToastUtil.showShortToast(context, "挑战项目id不存在");
            return;
        }

        AttendChallengeRequestBean requestBean = new AttendChallengeRequestBean();
        requestBean.setCmd("Dekaron");
        requestBean.setOpt("joinDekaron");
        requestBean.setUser_id(xUserInfo.getUser_id());
        requestBean.setUser_token(xUserInfo.getUser_token());
        requestBean.setDekaron_id(challengeId);
        // The progress dialog opened here is closed in each of the three callbacks below.
        showProgressDialog(context, true);
        Request.post(context, requestBean, new ResCallBack<AttendChallengeBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, R.string.challenge_join_fail);
            }

            @Override
            public void onSuccess(AttendChallengeBean attendChallengeBean, String responseString) {
                closeProgressDialog();
                ToastUtil.showShortToast(context, R.string.challenge_join_success);
                // On success, other screens are notified through EventBus and the page is told
                // through "challengeJoinSuccess"; no reply from the page is awaited.
                EventBus.getDefault().post(new ChallengeUpdateEvents(true));
                Map<String, String> mapData = new HashMap<String, String>();
                mapData.put("status", "success");
                bridge.callHandler("challengeJoinSuccess", mapData, null);
            }

            @Override
            public void onErrCode(String code, String result) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    private void getChallengeDetail(WebViewJavascriptBridge bridge) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("status", "getChallengeData");
        // The page answers with JSON, which is parsed into ChallengeIDetailBean; if parsing yields
        // null, dekaronInfo keeps its earlier value.
        bridge.callHandler("challengeDataGet", map, new WebViewJavascriptBridge.WVJBResponseCallback() {
            @Override
            public void callback(String data) {
                Log.d("mira", "data = " + data);
                ChallengeIDetailBean challengeIDetailBean = GsonTool.toObject(data, ChallengeIDetailBean.class);
                if (challengeIDetailBean != null) {
                    dekaronInfo = challengeIDetailBean.getDekaroninfo();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.left_res:
                // Back first walks the WebView's history and finishes the activity only when there
                // is none; onKeyDown does the same for the hardware back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.right_res:
                // Sharing needs both a live network and the page data; when the data is missing,
                // the click is silently ignored.
                if (NetCheckUtil.isNetLive()) {
                    if (dekaronInfo != null) {
                        ShareDialog2 dialog = new ShareDialog2(this, ShareUtils.ShareChallenge(context, dekaronInfo,challengeId));
                        dialog.setMessageContent(ShareUtils.ChallengeMessage(dekaronInfo));
                        dialog.show();
                    }
                } else {
                    Toast.makeText(this, "请检查网络状态", Toast.LENGTH_SHORT).show();
                }
                break;
            // The text next to the back icon closes the activity directly, skipping the WebView
            // history.
            case R.id.left_txt:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
