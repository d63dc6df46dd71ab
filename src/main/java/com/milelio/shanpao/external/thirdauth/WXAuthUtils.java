/*
 * Holds WeChat OAuth state (openId, access token, refresh token and both expiry times) in one
 * process-wide instance that is loaded from and saved to AuthSpUtils storage. The static
 * initializer sets the app id and secret from LoginOfThird. getInstance hands out the object held
 * by a WeakReference and rebuilds it from storage if it has been collected. autoAuth uses a valid
 * access token if there is one, then tries the refresh token, and only then starts a full doAuth.
 * onAuthComplete stores what a full auth returns.
 */
package com.milelio.shanpao.external.thirdauth;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.user.AuthSpUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WXAuthUtils extends AuthBase {

    private static String APP_ID;
    private static String APP_SECRET;
    private IWXAPI api;
    protected Context context;
    private String openId, accessToken, refreshToken;
    private long tokenExpiresTime, refreshTokenExpiresTime;
    // 30 days
    private final long REFRESH_TOKEN_EXPIRES_IN_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /**
     * Weak, so the instance can be collected when no caller holds it; getInstance then builds a
     * new one, and the constructor reloads the stored tokens.
     */
    private static WeakReference<WXAuthUtils> ref;

    static {
        init(LoginOfThird.WEIXIN_APP_ID(), LoginOfThird.WEIXIN_APP_SECRET());
    }

    public static void init(String appId, String appSecret) {
        APP_ID = appId;
        APP_SECRET = appSecret;
        // Any earlier instance is replaced with one created under the new id and secret.
        ref = new WeakReference<>(new WXAuthUtils(ShanPaoApplication.getInstance()));
    }

    public static WXAuthUtils getInstance() {
        // Throws only if init has set a null id or secret, since the static block runs init before
        // any call.
        if (APP_ID == null || APP_SECRET == null) {
            throw new IllegalStateException("NOT INIT!");
        }
        WXAuthUtils instance = ref == null ? null : ref.get();
        if (instance == null) {
            instance = new WXAuthUtils(ShanPaoApplication.getInstance());
            ref = new WeakReference<>(instance);
        }
        return instance;
    }

    private WXAuthUtils(Context context) {
        this.context = context;
        // Each field falls back to null or 0 when nothing is stored, so on a fresh install
        // isAuthed is false and autoAuth goes straight to doAuth.
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        openId = AuthSpUtils.getString("wx_open_id", null);
        accessToken = AuthSpUtils.getString("wx_access_token", null);
        tokenExpiresTime = AuthSpUtils.getLong("wx_access_token_expires_out_time", 0);
        refreshToken = AuthSpUtils.getString("wx_refresh_token", null);
        refreshTokenExpiresTime = AuthSpUtils.getLong("wx_refresh_token_expires_out_time", 0);
    }

    @Override
    public void setAuth(String openId, String accessToken, long expireTimeInMillis, String refreshToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public boolean isAuthed() {
        // All three parts must hold; at the exact expiry millisecond the token already counts as
        // expired.
        return !TextUtils.isEmpty(openId)
                && !TextUtils.isEmpty(accessToken)
                && System.currentTimeMillis() < tokenExpiresTime;
    }

    @Override
    public boolean clearAuth() {
        // Clears only a currently valid token and returns whether it did. The refresh token is
        // kept, so a later autoAuth can still refresh.
        if (isAuthed()) {
            openId = null;
            accessToken = null;
            tokenExpiresTime = 0;
            AuthSpUtils.remove("wx_open_id", "wx_access_token", "wx_access_token_expires_out_time");
            return true;
        }
        return false;
    }

    @Override
    public void autoAuth(Activity activity, OnAuthListener listener) {
        if (isAuthed()) {
            listener.onAuthReturn(true);
        } else {
            // A full auth is needed when there is no refresh token or its 30-day window has
            // passed.
            if (TextUtils.isEmpty(refreshToken) || System.currentTimeMillis() >= refreshTokenExpiresTime) {
                doAuth(activity, listener);
            } else {
                WXApiUtils.refreshToken(APP_ID, refreshToken, (Map<String, String> map) -> {
                    if (map != null && !map.isEmpty()) {
                        try {
                            accessToken = map.get("access_token");
                            // expires_in is in seconds; for example, "7200" gives now + 7,200,000
                            // ms. A missing or non-numeric value throws, and the catch falls back
                            // to a full doAuth.
                            tokenExpiresTime = System.currentTimeMillis() + Integer.parseInt(map.get("expires_in")) * 1000;
                            AuthSpUtils.putting("wx_access_token", accessToken)
                                    .putLong("wx_access_token_expires_out_time", tokenExpiresTime).commit();
                            listener.onAuthReturn(true);
                        } catch (Exception e) {
                            SLog.e(e);
                            doAuth(activity, listener);
                        }
                    } else {
                        doAuth(activity, listener);
                    }
                });
            }
        }
    }

    @Override
    public void doAuth(Activity activity, OnAuthListener listener) {
        doAuth(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    @Override
    public void onAuthComplete(Map<String, String> resultMap, OnAuthListener listener) {
        try {
            openId = resultMap.get("openid");
            accessToken = resultMap.get("access_token");
            // The same seconds-to-milliseconds step as the refresh path; a missing or non-numeric
            // entry makes the catch report false instead of saving.
            tokenExpiresTime = System.currentTimeMillis() + Integer.parseInt(resultMap.get("expires_in")) * 1000;
            refreshToken = resultMap.get("refresh_token");
            // The refresh window starts now, at every full auth.
            refreshTokenExpiresTime = System.currentTimeMillis() + REFRESH_TOKEN_EXPIRES_IN_MILLIS;
            AuthSpUtils.putting("wx_open_id", openId)
                    .putString("wx_access_token", accessToken)
                    .putLong("wx_access_token_expires_out_time", tokenExpiresTime)
                    .putString("wx_refresh_token", refreshToken)
                    .putLong("wx_refresh_token_expires_out_time", refreshTokenExpiresTime)
                    .commit();
            listener.onAuthReturn(true);
        } catch (Exception e) {
            listener.onAuthReturn(false);
        }
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void getInfo(Activity activity, OnDataListener listener) {
        getInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }

    public void onResp(BaseResp response) {
        if (response == null) return;
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            if (response instanceof SendAuth.Resp) {
            }
        } else {
            int errCode = response.errCode;
        }
    }
}
