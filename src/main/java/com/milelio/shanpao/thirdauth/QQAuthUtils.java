/*
 * Singleton QQ authorization that keeps the Tencent SDK session in step with a stored copy of the
 * openid, the token and its absolute expiry in AuthSpUtils. The constructor restores a stored
 * session that has not expired. doAuth runs the Umeng QQ login, and onAuthComplete turns the
 * returned expires_in into an absolute time, saves it through setAuth and, when the user is logged
 * in, pushes it to AuthDataSyncUtils. getUserInfo queries the QQ profile with the current token.
 * It reports re-auth error codes through onAuthLost instead of onData.
 */
package com.milelio.shanpao.thirdauth;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.zendarel.component.user.AuthSpUtils;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.thirdauth.sync.AuthDataSyncUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class QQAuthUtils extends AuthBase {

    private static QQAuthUtils instance;

    public static QQAuthUtils getInstance() {
        return instance;
    }

    static {
        // Created eagerly when the class loads, which calls ShanPaoApplication.getInstance() at
        // that moment.
        instance = new QQAuthUtils();
    }

    Tencent tencent;

    /**
     * 用户访问凭证无效
     */
    static final int RET_CODE_OPEN_KEY_INVALID = -23;
    /**
     * TOKEN被废除
     */
    static final int RET_CODE_TOKEN_ABOLISHED = -21;
    /**
     * 密码修改
     */
    static final int RET_CODE_PWD_MODIFIED = -73;

    public static final int RET_CODE_SUCCESS = 0;


    private QQAuthUtils() {
        tencent = Tencent.createInstance(LoginOfThird.QZone_APP_ID(), ShanPaoApplication.getInstance());
        String openId = AuthSpUtils.getString("qq_open_id", null);
        String accessToken = AuthSpUtils.getString("qq_access_token", null);
        long accessTokenExpiresTime = AuthSpUtils.getLong("qq_access_token_expires_out_time", 0);
        // Converts the stored absolute expiry into the seconds that remain: a stored 1100 with now
        // at 1000 gives 100. A missing expiry of 0 gives a negative value, so nothing is restored.
        int expries = (int) (accessTokenExpiresTime - System.currentTimeMillis() / 1000);
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken) && expries > 0) {
            tencent.setOpenId(openId);
            tencent.setAccessToken(accessToken, String.valueOf(expries));
        }
    }

    @Override
    public void setAuth(String openId, String accessToken, long accessTokenExpireTimeInSecond, String refreshToken) {
        // The SDK takes a remaining duration while storage keeps the absolute time: an expiry of
        // 5000 with now at 1000 passes "4000".
        long accessTokenDuration = accessTokenExpireTimeInSecond - System.currentTimeMillis() / 1000;
        tencent.setOpenId(openId);
        tencent.setAccessToken(accessToken, String.valueOf(accessTokenDuration));
        AuthSpUtils.putting("qq_open_id", openId)
                .putString("qq_access_token", accessToken)
                .putLong("qq_access_token_expires_out_time", accessTokenExpireTimeInSecond)
                .commit();
    }

    @Override
    public boolean isAuthed() {
        return tencent.isSessionValid();
    }

    @Override
    public boolean clearAuth() {
        // Does nothing and returns false when the SDK session is already invalid, even if values
        // are still stored.
        if (isAuthed()) {
            // The expiry key is left in place; with the token gone, the constructor's restore
            // check fails anyway.
            AuthSpUtils.remove("qq_open_id", "qq_access_token");
            tencent.setOpenId(null);
            tencent.setAccessToken(null, null);
            return true;
        }
        return false;
    }

    @Override
    public void autoAuth(Activity context, OnAuthListener listener) {
        if (isAuthed()) {
            listener.onAuthReturn(true);
        } else {
            doAuth(context, listener);
        }
    }

    @Override
    public void doAuth(Activity context, OnAuthListener listener) {
        doAuth(context, SHARE_MEDIA.QQ, listener);
    }

    @Override
    public void onAuthComplete(Map<String, String> data, OnAuthListener listener) {
        try {
            String openId = data.get("openid");
            String accessToken = data.get("access_token");
            // A missing or non-numeric expires_in throws, and the catch reports false.
            long expiresIn = Long.parseLong(data.get("expires_in"));
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken) && expiresIn > 0) {
                // expires_in is relative: 7776000 with now at 1000 stores 7777000.
                long expiresOutTime = expiresIn + System.currentTimeMillis() / 1000;
                setAuth(openId, accessToken, expiresOutTime, null);
                // 已登录时同步授权数据
                if(ShanPaoApplication.isCurrLogined){
                    AuthDataSyncUtils.setAuthData(7, openId,accessToken,expiresOutTime);
                }
                listener.onAuthReturn(true);
            } else {
                listener.onAuthReturn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onAuthReturn(false);
        }
    }

    /**
     * 是否需要重新授权
     *
     * @param errorCode 服务端返回的错误码
     * @return 如果返回true，则需要客户端引导用户重新授权
     */
    public boolean isNeedReAuth(int errorCode) {
        // -22 is tested by its literal value, next to the three named codes.
        return errorCode == -22 || errorCode == RET_CODE_TOKEN_ABOLISHED || errorCode == RET_CODE_PWD_MODIFIED || errorCode == RET_CODE_OPEN_KEY_INVALID;
    }

    public String getOpenId() {
        return tencent.getOpenId();
    }

    public String getAccessToken() {
        return tencent.getAccessToken();
    }

    public long getExpireTimeInSecond() {
        return tencent.getExpiresIn() / 1000;
    }

    public void getUserInfo(@NonNull final OnQQDataListener listener) {
        // The token for the profile request is a fresh QQToken that copies the app id, the openid,
        // the token and the expiry from the current session.
        QQToken qqToken = new QQToken(tencent.getAppId());
        qqToken.setOpenId(tencent.getOpenId());
        qqToken.setAccessToken(tencent.getAccessToken(), String.valueOf(tencent.getQQToken().getExpireTimeInSecond()));
        UserInfo userInfo = new UserInfo(ShanPaoApplication.getInstance(), qqToken);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                Map<String, String> dataMap = OnDataListener.DataParser.parse(jsonObject);
                // A null map or a missing ret goes straight to onData; a ret that isNeedReAuth
                // matches calls onAuthLost instead, and onData is then not called.
                String retStr = dataMap == null ? null : dataMap.get("ret");
                if(!TextUtils.isEmpty(retStr)){
                    int ret = Integer.parseInt(retStr);
                    if (isNeedReAuth(ret)) {
                        listener.onAuthLost();
                        return;
                    }
                }
                listener.onData(dataMap);
            }

            @Override
            public void onError(UiError uiError) {
                // An SDK error or a cancel both give onData(null), the same as getInfo in
                // AuthBase.
                listener.onData(null);
            }

            @Override
            public void onCancel() {
                listener.onData(null);
            }
        });
    }

    /**
     * Adds onAuthLost so that getUserInfo can tell an expired or revoked token apart from a plain
     * failure, which gives null data.
     */
    public interface OnQQDataListener extends OnDataListener {

        void onAuthLost();

    }
}
