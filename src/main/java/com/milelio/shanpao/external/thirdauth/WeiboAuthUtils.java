/*
 * Adapts Weibo auth to AuthBase with nothing stored: the uid and token exist only in this object's
 * fields. isAuthed and clearAuth always return false and autoAuth has no body, so each flow
 * creates a new instance and goes through doAuth, as ThirdLoginUI does.
 */
package com.milelio.shanpao.external.thirdauth;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeiboAuthUtils extends AuthBase {

    private String openId, accessToken;

    @Override
    public void setAuth(String openId, String accessToken, long accessTokenExpireTimeInSecond, String refreshToken) {
    }

    @Override
    public boolean isAuthed() {
        return false;
    }

    @Override
    public boolean clearAuth() {
        return false;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void autoAuth(Activity activity, OnAuthListener listener) {
    }

    @Override
    public void doAuth(Activity activity, OnAuthListener listener) {
        doAuth(activity, SHARE_MEDIA.SINA, listener);
    }

    @Override
    public void onAuthComplete(Map<String, String> resultMap, OnAuthListener listener) {
        // A null result reports failure. Otherwise the "uid" and "accessToken" entries are copied
        // and success is reported, even when those entries are missing and the fields end up null.
        if (resultMap == null) {
            listener.onAuthReturn(false);
        } else {
            openId = resultMap.get("uid");
            accessToken = resultMap.get("accessToken");
            listener.onAuthReturn(true);
        }
    }

    public void getInfo(Activity activity, OnDataListener listener) {
        getInfo(activity, SHARE_MEDIA.SINA, listener);
    }
}
