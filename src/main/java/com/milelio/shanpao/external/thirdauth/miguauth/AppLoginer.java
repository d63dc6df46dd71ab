/*
 * Builds third-party and single-sign-on login requests and hands their outcomes to an
 * OnLoginListener. The QQ, WeChat and Weibo entry points turn a provider's profile map into a
 * gender code, avatar and nickname, and all of them end in loginByThird. The login overloads turn
 * a TokenValidateRsp from TokenChecker into an "mgThirdLogin" request that doLogin sends and
 * parses. Each request is a cmd/opt map posted with Request.post, and failure paths report through
 * analy and, for third-party logins, CpaStatistician. updateLoginTime, miguAuthActive and
 * cmccUpdate read the stored UserInfo and AuthInfoManager state rather than taking it as
 * arguments.
 */
package com.milelio.shanpao.external.thirdauth.miguauth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.cpa.CpaStatistician;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.VerifyUtils;
import cn.zendarel.library.base.util.contract.Callback;

import com.google.gson.reflect.TypeToken;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthReq;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthRsp;
import com.milelio.shanpao.ui.cmcc.bean.LoginReq;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.ThirdLoginOptizezation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLoginer {
    /**
     * Sent as third_type in login requests and also used by analy to pick the event id.
     */
    public static final int LOGIN_TYPE_WECHAT = 1;
    public static final int LOGIN_TYPE_WEIBO = 2;
    public static final int LOGIN_TYPE_MIGU_SDK = 3;
    //        登录类型：1-微信，2-微博，3-咪咕单点登录，7-QQ登录
    public static final int LOGIN_TYPE_QQ = 7;

    /**
     * Sent as third_type only by login() when the SSO auth type is WECHAT; getUpdateType has no
     * case for it and analy records no event for it.
     */
    public static final int LOGIN_TYPE_WECHAT_FROM_SDK = 8;

    /**
     * getUpdateType maps login types onto these codes; UPDATE_TYPE_PWD, UPDATE_TYPE_CACHE and
     * UPDATE_TYPE_SMS have no login type mapped to them, so callers must pass those directly.
     */
    public static final int UPDATE_TYPE_MIGU_SDK = 1;
    public static final int UPDATE_TYPE_PWD = 2;
    public static final int UPDATE_TYPE_WEIBO = 3;
    public static final int UPDATE_TYPE_WECHAT = 4;
    public static final int UPDATE_TYPE_CACHE = 5;
    public static final int UPDATE_TYPE_SMS = 6;
    public static final int UPDATE_TYPE_QQ = 7;

    /**
     * Translates a login type into its update code, e.g. LOGIN_TYPE_WECHAT (1) gives
     * UPDATE_TYPE_WECHAT (4); any unmatched value, including LOGIN_TYPE_WECHAT_FROM_SDK (8), falls
     * through to 0.
     */
    public static int getUpdateType(int loginType) {
        switch (loginType) {
            case LOGIN_TYPE_WECHAT:
                return UPDATE_TYPE_WECHAT;
            case LOGIN_TYPE_WEIBO:
                return UPDATE_TYPE_WEIBO;
            case LOGIN_TYPE_QQ:
                return UPDATE_TYPE_QQ;
            case LOGIN_TYPE_MIGU_SDK:
                return UPDATE_TYPE_MIGU_SDK;
        }
        return 0;
    }

    public interface OnLoginListener {
        /**
         * Passed by loginByThird when the server answers with user_id -1; by then the request map
         * has been handed to ThirdLoginOptizezation and the message carries the response's is_bind
         * value.
         */
        int ERROR_CODE_NEED_BIND_PHONE = -100;
        // 用户被禁止登录
        int ERROR_CODE_BAN_LOGIN = 201010;

        /**
         * 登录验证成功, 或者手机号验证成功
         */
        void onLoginSuccess(@NonNull List<UserInfo> data);

        /**
         * 登录失败
         *
         * @param errcode -100：手机号未绑定，需要用户输入手机号进行绑定 {@link #ERROR_CODE_NEED_BIND_PHONE}
         * @param errmsg  其他情况，如果是-100,则是rsp的is_bind字段
         */
        void onLoginFail(int errcode, String errmsg);
    }

    /**
     * Maps the QQ gender text to 1 for "男" and 2 for "女"; any other value keeps the default 1. The
     * openid becomes the uuid and no third id is passed, so the request carries no is_wx flag.
     */
    public static void loginByQQ(Map<String, String> resp, String openid, String accesstoken, OnLoginListener listener) {
        int gender = 1;
        try {
            String type = resp.get("gender");
            if ("男".equals(type)) {
                gender = 1;
            } else if ("女".equals(type)) {
                gender = 2;
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        loginByThird(openid, accesstoken, null, resp.get("figureurl_qq_1"), resp.get("nickname"), gender, LOGIN_TYPE_QQ, listener);
    }

    /**
     * Unlike the other providers, sends the map's unionid as uuid and its openid as the optional
     * third argument, which loginByThird turns into wx_openid with is_wx=1.
     */
    public static void loginByWechat(Map<String, String> resp, String accesstoken, OnLoginListener listener) {
        String unionid = resp.get("unionid");
        String openid = resp.get("openid");
        String nickname = resp.get("screen_name");
        String icon = resp.get("profile_image_url");
        String genderstr = resp.get("gender");
        int gender = 1;
        // The gender arrives as a numeric string such as "2"; a missing or non-numeric value makes
        // parseInt throw NumberFormatException, which is logged and leaves gender at 1.
        try {
            gender = Integer.parseInt(genderstr);
        } catch (NumberFormatException e) {
            SLog.e(e);
        }
        loginByThird(unionid, accesstoken, openid, icon, nickname, gender, LOGIN_TYPE_WECHAT, listener);
    }

    /**
     * Only "m" yields 1; "f", a missing value or anything else yields 2.
     */
    public static void loginByWeibo(Map<String, String> resp, String openid, String accesstoken, OnLoginListener listener) {
        int gender = 1;
        try {
            String type = resp.get("gender");
            if ("m".equals(type)) {
                gender = 1;
            } else if ("f".equals(type)) {
                gender = 2;
            } else {
                gender = 2;
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        loginByThird(openid, accesstoken, null, resp.get("profile_image_url"), resp.get("screen_name"), gender, LOGIN_TYPE_WEIBO, listener);
    }

    /**
     * Posts a thirdLoginOptimization request and routes the three server outcomes: transport
     * failure, success with a user, or an error code. The map is final because the success
     * callback hands the same map to ThirdLoginOptizezation for the phone-binding step. Both
     * failure paths notify the listener on the UI thread with code 0 and record a failed analy
     * event and a CPA failure for this type and uuid.
     */
    private static void loginByThird(
            final String uuid, String token, String unionid, String icon, String nickname, int gender,
            final int type, final OnLoginListener listener) {

        final Map<String, Object> level1 = new HashMap<>();

        level1.put("cmd", "userAccount");
        level1.put("opt", "thirdLoginOptimization");
        level1.put("third_type", type);
        level1.put("uuid", uuid);
        // wx_openid and is_wx are added only when a third id is supplied, which among the entry
        // points here happens only for WeChat.
        if (unionid != null) {
            level1.put("is_wx", 1);
            level1.put("wx_openid", unionid);
        }

        level1.put("third_token", token);
        level1.put("avatar_src", icon);
        level1.put("nick_name", nickname);
        level1.put("sex", String.valueOf(gender));
        level1.put("phone", "");
        level1.put("mac_id", PhoneUtils.getPhoneMacAddr(ShanPaoApplication.getInstance()));
        level1.put("app_version", AppUtils.getVersionName());

        Request.post(ShanPaoApplication.getInstance(), level1, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int statusCode, final String responseString, Throwable error) {
                SPExecutor.get().runOnUiThread(() -> listener.onLoginFail(0, responseString));
                analy(type, false, responseString);
                CpaStatistician.onUserLoginFailed(type, uuid);
            }

            @Override
            public void onSuccess(UserInfo data, String errormsg) {
                // This branch records no analytics, and the listener is called directly here
                // rather than posted to the UI thread as in the failure paths.
                if (data.getUser_id() == -1) {//进阶登录
                    ThirdLoginOptizezation.init(level1);
                    listener.onLoginFail(OnLoginListener.ERROR_CODE_NEED_BIND_PHONE, String.valueOf(data.getIs_bind()));
                } else {
                    // The single user is wrapped in a list to fit onLoginSuccess, which also
                    // receives multi-user lists from doLogin.
                    ArrayList<UserInfo> userInfoList = new ArrayList<>();
                    userInfoList.add(data);
                    listener.onLoginSuccess(userInfoList);
                    analy(type, true, null);
                }
            }

            @Override
            public void onErrCode(String errcode, final String responseString) {
                SPExecutor.get().runOnUiThread(() -> {
                    Codes.Show(ShanPaoApplication.getInstance(), errcode);
                    // The listener gets code 0 with the text from Codes.GetCode, the same text
                    // then sent to analy.
                    listener.onLoginFail(0, Codes.GetCode(errcode));
                });
                analy(type, false, Codes.GetCode(errcode));
                CpaStatistician.onUserLoginFailed(type, uuid);
            }
        });
    }

    /**
     * Logs in without a known user id, so no user_id field is sent.
     */
    public static void login(TokenValidateRsp rsp, OnLoginListener listener) {
        login(rsp, null, listener);
    }

    /**
     * Builds an mgThirdLogin request from a validated SSO token: the identity id becomes the uuid
     * and MD5For16 of it the token, then the auth type overrides third_type and adds provider
     * fields before doLogin posts it.
     */
    public static void login(TokenValidateRsp rsp, Long userId, OnLoginListener listener) {
        String msisdn = rsp.getMsisdn();
        // Only an 11-digit number starting with 1 is kept, e.g. "13800000000"; "+8613800000000"
        // becomes null, so no phone is sent and doLogin has no name to fill in.
        if (!msisdn.matches("^1[0-9]{10}$")) {
            msisdn = null;
        }

        String openid = rsp.getIdentityID();
        String token = MD5Utils.MD5For16(openid);

        final Map<String, Object> level1 = new HashMap<>();
        level1.put("cmd", "userAccount");
        level1.put("opt", "mgThirdLogin");
        level1.put("is_new_version", 1);
        level1.put("uuid", openid);
        level1.put("pass_id", rsp.getPassID());
        level1.put("third_type", String.valueOf(LOGIN_TYPE_MIGU_SDK));
        level1.put("third_token", token);

        if (!TextUtils.isEmpty(msisdn)) {
            level1.put("phone", msisdn);
        }
        if (userId != null) {
            level1.put("user_id", userId);
        }
        level1.put("mac_id", PhoneUtils.getPhoneMacAddr(ShanPaoApplication.getInstance()));
        level1.put("app_version", AppUtils.getVersionName());

        // Only an exact "WEIBO" matches, while "QQ" and "WECHAT" are compared ignoring case; any
        // other auth type keeps third_type 3 and the identity-based uuid and token.
        if ("WEIBO".equals(rsp.getAuthType())) {
            level1.put("third_type", String.valueOf(LOGIN_TYPE_WEIBO));
            level1.put("weibo_uuid", rsp.getLoginOriginOpenId());
            level1.put("avatar_src", rsp.getExtAvatar());
            level1.put("nick_name", rsp.getExtNickname());
        } else if ("QQ".equalsIgnoreCase(rsp.getAuthType())) {
            level1.put("third_type", String.valueOf(LOGIN_TYPE_QQ));
            level1.put("union_id", rsp.getLoginId());
            level1.put("qq_uuid", rsp.getLoginOriginOpenId());
            level1.put("avatar_src", rsp.getExtAvatar());
            level1.put("nick_name", rsp.getExtNickname());
        } else if ("WECHAT".equalsIgnoreCase(rsp.getAuthType())) {
            level1.put("third_type", String.valueOf(LOGIN_TYPE_WECHAT_FROM_SDK));
            level1.put("avatar_src", rsp.getExtAvatar());
            level1.put("nick_name", rsp.getExtNickname());
            // click_bind reads the raw msisdn, not the validated one: "2" when it is empty, "1"
            // otherwise, so a number rejected by the pattern above still gives "1".
            level1.put("click_bind", TextUtils.isEmpty(rsp.getMsisdn()) ? "2" : "1");
            // Overwrites the uuid and third_token set earlier with the WeChat origin open id.
            level1.put("uuid", rsp.getLoginOriginOpenId());
            level1.put("third_token", rsp.getLoginOriginOpenId());
        }

        doLogin(level1, msisdn, listener);
    }

    /**
     * The typed data is ignored; users are parsed from the errormsg string instead. A body
     * starting with "[" is read as a list, one starting with "{" as a single user, and anything
     * else, including null, ends in onLoginFail(0, null). Analytics use a null type, which analy
     * records as the mobile event.
     */
    private static void doLogin(Object requestArg, String msisdn, OnLoginListener listener) {
        Request.post(ShanPaoApplication.getInstance(), requestArg, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable error) {
                SPExecutor.get().runOnUiThread(() -> listener.onLoginFail(0, responseString));
                analy(null, false, responseString);
            }

            @Override
            public void onSuccess(Object data, String errormsg) {
                List<UserInfo> userInfoList = null;
                if (errormsg != null) {
                    if (errormsg.startsWith("[")) {
                        userInfoList = GsonUtils.toList(errormsg, new TypeToken<List<UserInfo>>() {
                        });
                    } else if (errormsg.startsWith("{")) {
                        userInfoList = new ArrayList<>(1);
                        userInfoList.add(GsonUtils.toObject(errormsg, UserInfo.class));
                    }
                }
                if (userInfoList != null && !userInfoList.isEmpty()) {
                    for (UserInfo userinfo : userInfoList) {
                        // Users whose name is missing are named after the validated msisdn, which
                        // may itself be null.
                        if (userinfo.getUser_name() == null) {
                            userinfo.setUser_name(msisdn);
                        }
                    }
                    listener.onLoginSuccess(userInfoList);
                    analy(null, true, null);
                } else {
                    // An empty or unparsed body records no analytics, unlike the other failure
                    // paths.
                    listener.onLoginFail(0, null);
                }
            }

            @Override
            public void onErrCode(String errcode, String errormsg) {
                SPExecutor.get().runOnUiThread(() -> {
                    Codes.Show(ShanPaoApplication.getInstance(), errcode);
                    listener.onLoginFail(0, Codes.GetCode(errcode));
                });
                analy(null, false, Codes.GetCode(errcode));
            }
        });
    }

    /**
     * 登录更新
     */
    public static void updateLoginTime(@NonNull Integer loginLogType) {
        // Sends the update with no activity and no callback, so the request is bound to no screen
        // and its outcome surfaces only through a toast or Codes.Show.
        AppLoginer.updateLoginTime(null, loginLogType, null);
    }

    /**
     * Receives null after a transport failure, true on success and false when the server returns
     * an error code.
     */
    public interface UpdateLoginTimeCallback {
        void callback(Boolean ok);
    }

    /**
     * Sends the stored user's id and token with the given log type. With an activity the request
     * goes through postCancelable bound to it; without one it uses the application context. On
     * success cmccUpdate runs before the callback.
     */
    public static void updateLoginTime(Activity activity, @NonNull Integer loginLogType, UpdateLoginTimeCallback callback) {
        CpaHelper.onApiCall("userInfo", "updateUserLoginTime");
        UserInfo user = UserInfo.get();

        Map<String, Object> args = new HashMap<>();
        args.put("cmd", "userInfo");
        args.put("opt", "updateUserLoginTime");
        args.put("user_id", user.getUser_id());
        args.put("user_token", user.getUser_token());
        args.put("mac_id", PhoneUtils.getPhoneMacAddr(AppUtils.getContext()));
        args.put("login_log_type", loginLogType);

        ResCallBack responseCallback = new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String errormsg, Throwable error) {
                ToastUtils.show(errormsg);
                if (callback != null) {
                    callback.callback(null);
                }
            }

            @Override
            public void onSuccess(Object o, String errormsg) {
                cmccUpdate();// 本地服务器再次刷新，以便于走单点登陆的获取用户信息
                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void onErrCode(String errcode, String errormsg) {
                Codes.Show(ShanPaoApplication.getInstance(), errcode);
                if (callback != null) {
                    callback.callback(false);
                }
            }
        };
        if (activity != null) {
            Request.postCancelable(activity, args, responseCallback);
        } else {
            Request.post(AppUtils.getContext(), args, responseCallback);
        }
    }

    // 保持咪咕活跃状态, 如果返回true，可以认为咪咕一切正常
    public static void miguAuthActive(Callback<Boolean> callback) {
        // Works only for auth type 1 with a stored, non-empty account name, and the callback fires
        // only if the SDK returns a non-empty token; otherwise it is never called. Validation runs
        // without toasts or analytics, and the callback gets true whenever a response arrives.
        if (AuthInfoManager.getAuthType() == 1) {
            AuthInfoManager.CmccAccountInfo info = AuthInfoManager.getCmccAuthInfo();
            if (info != null) {
                String account = info.getAccountName();
                if (!TextUtils.isEmpty(account)) {
                    __MiguAuth.getTokenByLoginedAccount(account, token -> {
                        if (!TextUtils.isEmpty(token)) {
                            TokenChecker.checkToken(token, false, rsp -> {
                                if (callback != null) {
                                    callback.callback(rsp != null);
                                }
                            }, false);
                        }
                    });
                }
            }
        }
    }

    // 调试用：token 校验成功后同样会强制登出
    public static void miguAuthActiveForTest() {
        // Follows the same chain as miguAuthActive but passes isDebug true and an empty listener,
        // so nothing is reported back to the caller.
        if (AuthInfoManager.getAuthType() == 1) {
            AuthInfoManager.CmccAccountInfo info = AuthInfoManager.getCmccAuthInfo();
            if (info != null) {
                String account = info.getAccountName();
                if (!TextUtils.isEmpty(account)) {
                    __MiguAuth.getTokenByLoginedAccount(account, token -> {
                        if (!TextUtils.isEmpty(token)) {
                            TokenChecker.checkToken(token, false, rsp -> {
                            }, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs only when the current user name is a mobile number. It requests implicit auth for that
     * number, then posts a LoginReq with the returned identity id and a null callback; failures, a
     * null response or missing user info are dropped silently.
     */
    private static void cmccUpdate() {
        String phone = UserInfo.get().getUser_name();
        if (!VerifyUtils.isMobile(phone)) {
            return;
        }

        final ImplicitAuthReq rq = new ImplicitAuthReq(phone);
        MobileHttp.getInstance().post(rq, new ResCallBack<ImplicitAuthRsp>() {

            @Override
            public void onFailure(int statusCode, String errormsg, Throwable error) {
            }

            @Override
            public void onSuccess(ImplicitAuthRsp data, String errormsg) {
                if (data == null) {
                    return;
                }
                cn.zendarel.component.user.bean.UserInfo info = data.getUserInfo();
                if (info == null) {
                    return;
                }
                MobileHttp.getInstance().post(new LoginReq(info.getIdentityID()), null);
            }

            @Override
            public void onErrCode(String errcode, String errormsg) {
            }
        });
    }

    /**
     * 登录结果统计
     *
     * @param thirdType 登录类型，为 null 时表示手机号登录
     * @param success
     * @param failMsg
     */
    public static void analy(Integer thirdType, boolean success, String failMsg) {
        // A null type maps to the mobile event; only Weibo, WeChat and QQ have events, and any
        // other type such as 3 or 8 returns without recording anything.
        String eventId;
        if (thirdType == null) {
            eventId = "login_type_mobile";
        } else {
            switch (thirdType) {
                case LOGIN_TYPE_WEIBO:
                    eventId = "login_type_weibo";
                    break;
                case LOGIN_TYPE_WECHAT:
                    eventId = "login_type_weixin";
                    break;
                case LOGIN_TYPE_QQ:
                    eventId = "app_use_time";
                    break;
                default:
                    return;
            }
        }
        String flag = success ? "success" : "fail";
        // A null failure reason is sent as an empty string, so successful logins carry "".
        Analy.onEvent(eventId, "success_or_fail", flag, "fail_reason", failMsg == null ? "" : failMsg);
    }

}
