/*
 * Shows a group-run activity page in a web view and connects the page's JavaScript bridge calls to
 * native code. initData reads the activity bean and an optional fallback circle id from the
 * launching Intent. The page is loaded and the bridge handlers are registered only when the bean
 * is present. The handlers share that bean: one records the status the page reports, and another
 * joins the activity through a POST whose success marks the bean joined, announces the join on
 * EventBus and asks the page to update its button and participant list. The remaining handlers
 * show page errors, share, open the ranking screen or start a run.
 */
package com.milelio.shanpao.ui.groups.company;

import android.content.Intent;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.webview.BaseWebViewActivity;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团续跑活动详情
 */
public class CompanyActivityDetail extends BaseWebViewActivity {

    /**
     * Intent extra key under which the launcher puts the serialized CircleActivityBean; initData
     * reads it back with getSerializableExtra.
     */
    public static final String CIRCLE_OBJECT = "circle_object";
    /**
     * Shared by every bridge handler and by joinActivity; it stays null when the extra is missing,
     * and then no handler is registered.
     */
    private CircleActivityBean activity = null;
    /**
     * Fallback circle id from the "circle_id" extra, used by the ranking handler when the bean's
     * own circle_id is 0; it stays 0 if the extra is absent.
     */
    private int circle_id;

    @Override
    public int setView() {
        return R.layout.company_activity_detail;
    }

    @Override
    protected void initView() {
        // mWebView is the field inherited from BaseWebViewActivity, so it must be bound here
        // before initWebView calls loadUrl on it.
        mWebView = (AdvancedWebView) findViewById(R.id.company_activity_webview);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(CIRCLE_OBJECT)) {
            activity = (CircleActivityBean) intent.getSerializableExtra(CIRCLE_OBJECT);
        }

        if (intent != null && intent.hasExtra("circle_id")) {
            circle_id = intent.getIntExtra("circle_id", 0);
        }

        // A missing bean only raises a centered toast; this path neither loads the page nor
        // registers bridge handlers.
        if (activity == null) {
            ToastUtils.showCenterToast(context, R.string.company_date_transmission_exception);
        } else {
            initWebView();
        }
    }

    private void initWebView() {
        UserInfo user = UserInfo.get();
        String url = null;
        // activity_type selects the page path, 1 for Circle/run and 2 for Circle/foot, followed by
        // the activity id and the current user's id as path segments; e.g. type 1, activity 15 and
        // user 8 give the server URL plus Circle/run/activity_id/15/user_id/8.
        if (activity.activity_type == 1) {
            url = NetworkConfig.getNewHtmlServerUrl() + "Circle/run/activity_id/" + activity.circle_activity_id + "/user_id/" + user.getUser_id();
        } else if (activity.activity_type == 2) {
            url = NetworkConfig.getNewHtmlServerUrl() + "Circle/foot/activity_id/" + activity.circle_activity_id + "/user_id/" + user.getUser_id();
        }
        mWebView.loadUrl(url);
        registerHandle();
        showPendingDialog(true);
    }

    private void registerHandle() {
        // The page reports the status as JSON such as {"activity_status":2}; if the key is missing
        // or null, or the data is not valid JSON, the status stored on the bean is overwritten
        // with -1.
        mBridge.registerHandler("getViewInfo", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // 返回状态
                int activity_status = -1;
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("activity_status") && !object.isNull("activity_status")) {
                        activity_status = object.getInt("activity_status");
                    }
                } catch (JSONException e) {
                    SLog.e(e);
                }
                activity.activity_status = activity_status;
            }
        });

        // Shows the page's errorInfo string as a centered toast; a missing key or bad JSON leaves
        // error null when it reaches the toast call.
        mBridge.registerHandler("errorMessage", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // 返回提示信息
                String error = null;
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("errorInfo") && !object.isNull("errorInfo")) {
                        error = object.getString("errorInfo");
                    }
                } catch (JSONException e) {
                    SLog.e(e);
                }
                ToastUtils.showCenterToast(context, error);
            }
        });

        // Gson parses the page's payload into CompanyActivityShareBean; ShareUtils.companyShare
        // builds the share content and share_type picks the platform. Nothing is shared if parsing
        // yields null.
        mBridge.registerHandler("shareFunc", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // 分享
                CompanyActivityShareBean bean = GsonUtils.toObject(data, CompanyActivityShareBean.class);
                if (bean != null) {
                    new ShareSDKUtils(CompanyActivityDetail.this)
                            .setShareBeanAndPlatform(ShareUtils.companyShare(context, bean), bean.share_type).doShare();
                }
            }
        });

        // isLast defaults to 0, so absent or unparsable data opens the ranking with the final flag
        // true, and any nonzero isLast passes false. Either way the bean's circle_id is used
        // unless it is 0, in which case the Intent's circle_id is used.
        mBridge.registerHandler("gorank", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // 跳转排行榜
                int isLast = 0;
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("isLast") && !object.isNull("isLast")) {
                        isLast = object.getInt("isLast");
                    }
                } catch (JSONException e) {
                    SLog.e(e);
                }
                if (isLast == 0) {
                    if (activity.circle_id == 0) {
                        GoTo.toCompanyActivityRank(context, circle_id, activity.circle_activity_id, activity.activity_type, true);
                    } else {
                        GoTo.toCompanyActivityRank(context, activity.circle_id, activity.circle_activity_id, activity.activity_type, true);
                    }
                } else {
                    if (activity.circle_id == 0) {
                        GoTo.toCompanyActivityRank(context, circle_id, activity.circle_activity_id, activity.activity_type, false);
                    } else {
                        GoTo.toCompanyActivityRank(context, activity.circle_id, activity.circle_activity_id, activity.activity_type, false);
                    }
                }
            }
        });

        // status 1 joins the activity through joinActivity and status 2 opens the run screen
        // directly; any other value, including -1 from missing or invalid JSON, does nothing.
        mBridge.registerHandler("startrun", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                int status = -1;
                // status：1表示参加活动，2表示直接跳转跑步
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("status") && !object.isNull("status")) {
                        status = object.getInt("status");
                    }
                } catch (JSONException e) {
                    SLog.e(e);
                }
                if (status == 1) {
                    // 参加活动
                    joinActivity();
                } else if (status == 2) {
                    GoTo.toRunActivity(context, false);
                }
            }
        });
    }

    /**
     * Posts a JoinActivityRequest for this activity carrying the current user's id and token; the
     * three callbacks handle transport failure, success and server error codes separately.
     */
    private void joinActivity() {
        UserInfo user = UserInfo.get();
        JoinActivityRequest bean = new JoinActivityRequest();
        bean.circle_activity_id = activity.circle_activity_id;
        bean.user_id = user.getUser_id();
        bean.user_token = user.getUser_token();
        Request.post(context, bean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseStr, Throwable cause) {
                // On a transport failure the raw response string is shown as a short toast.
                ToastUtils.showShortToast(context, responseStr);
            }

            @Override
            public void onSuccess(Object object, String jsonStr) {
                // On success the shared bean is marked joined with the string "1" and other
                // screens are told through EventBus. The page is then asked to switch its button
                // (changeButton) and refresh its participants (showuser); the showuser reply is
                // ignored.
                activity.is_join = String.valueOf(1);
                EventBus.getDefault().post(new EventCompanyActivityJoin(activity.circle_activity_id, 1));
                mBridge.callHandler("changeButton", "");
                mBridge.callHandler("showuser", "", new WebViewJavascriptBridge.WVJBResponseCallback() {
                    @Override
                    public void callback(String data) {

                    }
                });
            }

            @Override
            public void onErrCode(String codeStr, String jsonStr) {
                // Server error codes are turned into user messages by Codes.Show.
                Codes.Show(context, codeStr);
            }
        });
    }


}
