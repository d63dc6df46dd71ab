/*
 * Turns profile data from QQ, WeChat or Weibo, or a validated Migu token response, into a login
 * request posted to the app server, and reports the outcome through OnLoginListener. The three
 * platform methods pull nickname, avatar and gender out of the platform's map, turn the gender
 * into 1 or 2, and hand everything to loginByThird, which expects one UserInfo back.
 * login(TokenValidateRsp) builds its own request and goes through doLogin, which parses a list of
 * accounts from the raw response text. Every failure path in this class reports error code 0 to
 * the listener; failures and error codes are posted through HandlerUtils, while results are
 * delivered directly from the callback. getUpdateType maps a login type to the matching update
 * type.
 */
package com.milelio.shanpao.thirdauth.miguauth;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.HandlerUtils;
import cn.zendarel.library.base.util.MD5Utils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.cmcc.bean.TokenValidateRsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class AppLoginer {

    /**
     * Login type values; loginByThird and login send them to the server as "third_type".
     */
    public static final int LOGIN_TYPE_WECHAT = 1;
    public static final int LOGIN_TYPE_WEIBO = 2;
    public static final int LOGIN_TYPE_MIGU_SDK = 3;
    public static final int LOGIN_TYPE_QQ = 7;

    /**
     * Update type values; in this class they are only produced by getUpdateType.
     */
    public static final int UPDATE_TYPE_MIGU_SDK = 1;
    public static final int UPDATE_TYPE_PWD = 2;
    public static final int UPDATE_TYPE_WEIBO = 3;
    public static final int UPDATE_TYPE_WECHAT = 4;
    public static final int UPDATE_TYPE_CACHE = 5;
    public static final int UPDATE_TYPE_SMS = 6;
    public static final int UPDATE_TYPE_QQ = 7;

    /**
     * Receives the outcome of every login method here; onLoginSuccess gets one account from
     * loginByThird and possibly several from doLogin.
     */
    public interface OnLoginListener {

        // 登陆被禁止的错误码
        int ERROR_CODE_BAN_LOGIN = 201010;

        /**
         * 登陆成功
         *
         * @param userInfos 账号信息
         */
        void onLoginSuccess(@NonNull List<UserInfo> userInfos);

        /**
         * 登陆失败
         *
         * @param errorCode 错误码
         * @param msg       错误详情
         */
        void onLoginFail(int errorCode, String msg);
    }

    /**
     * Types without a login counterpart (PWD, CACHE, SMS) are never returned, and an unknown login
     * type gives 0; for example LOGIN_TYPE_WEIBO (2) maps to UPDATE_TYPE_WEIBO (3), and QQ maps 7
     * to 7.
     */
    public static int getUpdateType(int loginType) {
        int type = 0;
        switch (loginType) {
            case AppLoginer.LOGIN_TYPE_MIGU_SDK://咪咕登陆
                type = AppLoginer.UPDATE_TYPE_MIGU_SDK;
                break;
            case AppLoginer.LOGIN_TYPE_WECHAT://微信登陆
                type = AppLoginer.UPDATE_TYPE_WECHAT;
                break;
            case AppLoginer.LOGIN_TYPE_WEIBO://微博登陆
                type = AppLoginer.UPDATE_TYPE_WEIBO;
                break;
            case AppLoginer.LOGIN_TYPE_QQ://QQ登陆
                type = AppLoginer.UPDATE_TYPE_QQ;
                break;

        }
        return type;
    }


    /**
     * QQ登陆 或 QQ升级
     */
    public static void loginByQQ(Map<String, String> map, String openid, String pluginAppKey, OnLoginListener listener) {
        String platformUserName = map.get("nickname");
        String platformGender = "";
        // Gender defaults to 1, so a missing or unrecognised "gender" value counts as "男"; only
        // "女" gives 2.
        int gender = 1;
        String platformAvatar = map.get("figureurl_qq_1");
        try {
            platformGender = map.get("gender");
            if ("男".equals(platformGender)) {
                gender = 1;
            } else if ("女".equals(platformGender)) {
                gender = 2;
            }
        } catch (Exception e) {
        }

        // QQ has no separate WeChat id, so passing null keeps "wx_openid" out of the request.
        loginByThird(openid, pluginAppKey, null, platformAvatar, platformUserName, gender, LOGIN_TYPE_QQ, listener);
    }

    /**
     * 微信登陆 或 微信升级
     */
    public static void loginByWechat(Map<String, String> map, String pluginAppKey, OnLoginListener listener) {
        // The WeChat unionid becomes the request's "uuid", and the per-app openid is sent
        // separately as "wx_openid".
        String openid = map.get("unionid");//微信统一后关联的openid
        String wx_openid = map.get("openid");
        String platformUserName = map.get("screen_name");
        String platformAvatar = map.get("profile_image_url");
        String platformGender = map.get("gender");
        int gender = 1;
        try {
            // A numeric gender string is used as is; a non-numeric or null value makes parseInt
            // throw NumberFormatException, which leaves the default 1.
            gender = Integer.parseInt(platformGender);
        } catch (NumberFormatException e) {
        }

        loginByThird(openid, pluginAppKey, wx_openid, platformAvatar, platformUserName, gender, LOGIN_TYPE_WECHAT, listener);
    }

    /**
     * 微博登陆 或 微博升级
     */
    public static void loginByWeibo(Map<String, String> map, String openid, String pluginAppKey, OnLoginListener listener) {
        String platformUserName = map.get("screen_name");
        String platformGender = map.get("gender");
        String platformAvatar = map.get("profile_image_url");

        int gender = 1;
        try {
            // Only "m" gives 1; "f", any other value and null all give 2.
            if ("m".equals(platformGender)) {
                gender = 1;
            } else if ("f".equals(platformGender)) {
                gender = 2;
            } else {
                gender = 2;
            }
        } catch (Exception e) {
        }

        loginByThird(openid, pluginAppKey, null, platformAvatar, platformUserName, gender, LOGIN_TYPE_WEIBO, listener);
    }

    /**
     * Shared by the QQ, WeChat and Weibo paths; "phone" is always sent as an empty string and
     * "mac_id" comes from the device.
     */
    static void loginByThird(String openid, String plugin_key, String wx_openid, String platformAvatar, String platformUserName, int gender, int type, OnLoginListener listener) {

        Map<String, String> map = new HashMap<>();
        map.put("cmd", "userAccount");
        map.put("opt", "thirdLogin");
        map.put("third_type", String.valueOf(type));
        map.put("uuid", openid);
        // Only the WeChat path passes a non-null wx_openid.
        if (wx_openid != null) {
            map.put("wx_openid", wx_openid);
        }
        map.put("third_token", plugin_key);
        map.put("avatar_src", platformAvatar);
        map.put("nick_name", platformUserName);
        map.put("sex", String.valueOf(gender));
        map.put("phone", "");
        map.put("mac_id", PhoneUtils.getPhoneMacAddr(ShanPaoApplication.getInstance()));
        // The callback is typed to UserInfo, so a successful response yields one account, which is
        // wrapped in a one-element list for the listener.
        Request.post(ShanPaoApplication.getInstance(), map, new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginFail(0, responseString);
                    }
                });

            }

            @Override
            public void onSuccess(final UserInfo result, String responseString) {
                List<UserInfo> loginInfos = new ArrayList<>();
                loginInfos.add(result);
                // Called straight from the network callback, unlike the failure paths, which go
                // through HandlerUtils.
                listener.onLoginSuccess(loginInfos);
            }

            @Override
            public void onErrCode(String errCode, final String msg) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The raw server code is shown through Codes.Show and mapped by
                        // Codes.GetCode into the message; the listener still receives 0 as its
                        // error code.
                        Codes.Show(ShanPaoApplication.getInstance(), errCode);
                        listener.onLoginFail(0, Codes.GetCode(errCode));
                    }
                });
            }
        });
    }

    /**
     * Login with a Migu SDK token response: the phone number is used only when loginIDType is "0",
     * "uuid" is the raw identity ID, and "third_token" is the 16-character MD5 form of that ID.
     */
    public static void login(TokenValidateRsp rsp, OnLoginListener listener) {
        String phone = null;
        if("0".equals(rsp.getLoginIDType())){
            phone =  rsp.getMsisdn();
        }
        String token = rsp.getIdentityID();
        token = MD5Utils.MD5For16(token);
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "userAccount");
        map.put("opt", "mgThirdLogin");
        map.put("uuid", rsp.getIdentityID());
        map.put("pass_id", rsp.getPassID());
        map.put("third_type", String.valueOf(LOGIN_TYPE_MIGU_SDK));
        map.put("third_token", token);
        // Unlike loginByThird, "phone" is left out entirely when there is no number.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        map.put("mac_id", PhoneUtils.getPhoneMacAddr(ShanPaoApplication.getInstance()));

        // The phone is also passed on so doLogin can use it as the user name of accounts that
        // arrive without one.
        doLogin(map, phone, listener);
    }
    
    /**
     * Uses an untyped ResCallBack and parses responseString itself with Parser.parseLoginList,
     * because this response can hold several accounts.
     */
    static void doLogin(Object request, final String phone, final OnLoginListener listener){
        Request.post(ShanPaoApplication.getInstance(), request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoginFail(0, responseString);
                    }
                });

            }

            @Override
            public void onSuccess(final Object result, String responseString) {
                Vector<UserInfo> vec = Parser.parseLoginList(responseString);
                // A null or empty list counts as failure, with code 0 and a null message.
                if (vec != null && !vec.isEmpty()) {
                    for (UserInfo userInfo : vec) {
                        // Accounts without a user name get the phone number, which is null when
                        // login did not supply one.
                        if (userInfo.getUser_name() == null) {
                            userInfo.setUser_name(phone);
                        }
                    }
                    listener.onLoginSuccess(vec);
                } else {
                    listener.onLoginFail(0, null);
                }
            }

            @Override
            public void onErrCode(String errCode, final String msg) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Codes.Show(ShanPaoApplication.getInstance(), errCode);
                        listener.onLoginFail(0, Codes.GetCode(errCode));
                    }
                });
            }
        });
    }
}
