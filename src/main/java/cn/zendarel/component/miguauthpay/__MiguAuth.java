package cn.zendarel.component.miguauthpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cmcc.migusso.sdk.auth.AuthnHelper;
import com.cmcc.migusso.sdk.auth.TokenListener;
import com.cmcc.migusso.sdk.common.MiguUI;
import com.cmcc.migusso.sdk.common.ThirdEventListener;
import com.cmcc.migusso.sdk.common.TokenProcess;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 咪咕认证（登录）SDK 的封装：登录页、第三方登录入口、已登录账号取 token、登录结果回传、
 * 账号安全页和协议页。SDK 的回调都转到主线程。
 */
public class __MiguAuth {

    /** SDK 取 token 成功的返回码 */
    private static final String RESULT_CODE_SUCCESS = "102000";
    private static final String LANG_TYPE = "default";
    /** 登录页上第三方入口的类型：1 QQ，2 微信，4 微博 */
    private static final int THIRD_QQ = 1;
    private static final int THIRD_WECHAT = 2;
    private static final int THIRD_WEIBO = 4;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static AuthnHelper sAuthnHelper;
    private static String sAppId;
    private static String sAppKey;

    private static OnTokenListener sLoginTokenListener;
    private static OnThirdLoginListener sThirdLoginListener;

    public static void config(Context context, String packageName, String appId, String appKey, int logoResId) {
        sAppId = appId;
        sAppKey = appKey;
        sAuthnHelper = new AuthnHelper(context.getApplicationContext());
        MiguUI.getInstance().setLogo(logoResId);

        ThirdEventListener thirdListener = (what, uiContext) -> {
            final ThirdPlatform platform;
            if (what == THIRD_WECHAT) {
                platform = ThirdPlatform.WEIXIN;
            } else if (what == THIRD_QQ) {
                platform = ThirdPlatform.QQ;
            } else if (what == THIRD_WEIBO) {
                platform = ThirdPlatform.WEIBO;
            } else {
                return;
            }
            sMainHandler.post(() -> {
                if (sThirdLoginListener != null) {
                    sThirdLoginListener.onThirdLogin(platform);
                }
            });
        };
        MiguUI.getInstance().setThirdAuthn(THIRD_WECHAT, thirdListener);
        MiguUI.getInstance().setThirdAuthn(THIRD_QQ, thirdListener);
        MiguUI.getInstance().setThirdAuthn(THIRD_WEIBO, thirdListener);

        // 登录页取得 token 后交给 app 去登录，结果由 onLoginResult 告知 SDK
        sAuthnHelper.setTokenProcess(new TokenProcess() {
            @Override
            public JSONObject parseToken(String token) {
                sMainHandler.post(() -> {
                    if (sLoginTokenListener != null) {
                        sLoginTokenListener.onToken(token);
                    }
                });
                return null;
            }

            @Override
            public void afterLogin(JSONObject token) {
            }
        });
    }

    public static void configWeChat(String appId, String appSecret) {
        sAuthnHelper.setAppInfoWechat(appInfo(appId, appSecret, null));
    }

    public static void configQQ(String appId, String appSecret) {
        sAuthnHelper.setAppInfoQQ(appInfo(appId, appSecret, null));
    }

    public static void configWeibo(String appId, String appSecret, String redirectUrl) {
        sAuthnHelper.setAppInfoWeibo(appInfo(appId, appSecret, redirectUrl));
    }

    /**
     * 打开 SDK 的登录页。SDK 返回 token 时调用 onToken，用户点了第三方登录入口时调用
     * onThirdLogin；app 登录结束后须用 onLoginResult 告知 SDK。用户关闭登录页时两者都不调用。
     */
    public static void openLoginActivity(OnTokenListener onToken, OnThirdLoginListener onThirdLogin) {
        sLoginTokenListener = onToken;
        sThirdLoginListener = onThirdLogin;
        sAuthnHelper.setLoginPageCancelBack(() -> {
        });
        sAuthnHelper.getAccessTokenByCondition(sAppId, sAppKey, 2, null, null, null);
    }

    /**
     * 告知 SDK 本次登录的结果；失败时先清除 SSO
     */
    public static void onLoginResult(ThirdPlatform thirdPlatform, boolean success, @Nullable String failMsg) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", success);
            if (!success) {
                sAuthnHelper.cleanSSO(null);
                result.put("errorString", TextUtils.isEmpty(failMsg) ? "登录失败" : failMsg);
            }
        } catch (JSONException e) {
            // 只放了布尔值和字符串，不会发生
        }
        sAuthnHelper.notifyLoginResult(result);
    }

    /**
     * 取已登录账号的 token；账号为空或失败时回调 null，失败时清除 SSO
     */
    public static void getTokenByLoginedAccount(String account, OnTokenListener listener) {
        if (TextUtils.isEmpty(account)) {
            listener.onToken(null);
            return;
        }
        sAuthnHelper.getAccessToken(sAppId, sAppKey, account, LANG_TYPE, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject json) {
                String token = null;
                if (RESULT_CODE_SUCCESS.equals(json.optString("resultCode"))) {
                    token = json.optString("token", null);
                } else {
                    sAuthnHelper.cleanSSO(null);
                }
                final String result = token;
                sMainHandler.post(() -> listener.onToken(result));
            }
        });
    }

    public static void finishAllUI() {
        sAuthnHelper.finishAllMiguActivitys();
    }

    public static void cleanSSO() {
        sAuthnHelper.cleanSSO(null);
    }

    /**
     * 打开 SDK 的账号安全（用户信息）页
     *
     * @param authType 第三方账号的类型（WEIBO/QQ/WECHAT），咪咕账号为 null
     */
    public static void showAccountSecurity(String account, @Nullable String authType) {
        getTokenByLoginedAccount(account, token -> {
            if (token != null) {
                sAuthnHelper.showUserInfo(sAppId, token, LANG_TYPE);
            }
        });
    }

    /**
     * @param type 1 服务协议，2 隐私政策
     */
    public static void showMiguProtocol(Context context, int type) {
        sAuthnHelper.showMiguProtocol(context, type, null);
    }

    /**
     * 向认证服务上报用户行为
     *
     * @param type 1 登录，2 退出登录
     */
    public static void userActionReport(String userName, int type) {
        sAuthnHelper.userActionReport(sAppId, userName, type);
    }

    private static HashMap<String, Object> appInfo(String appId, String appSecret, @Nullable String redirectUrl) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("appId", appId);
        info.put("appSecret", appSecret);
        if (redirectUrl != null) {
            info.put("redirectUrl", redirectUrl);
        }
        return info;
    }

    public interface OnTokenListener {
        void onToken(@Nullable String token);
    }

    public interface OnThirdLoginListener {
        void onThirdLogin(ThirdPlatform thirdPlatform);
    }
}
