/*
 * Base for third-party authorization helpers: subclasses hold and persist a platform token, while
 * doAuth and getInfo here run the Umeng UMShareAPI login and profile requests. doAuth handles
 * error and cancel itself, showing a toast and reporting false, and hands successful data to the
 * subclass's onAuthComplete. getInfo passes the profile map through, or null on error or cancel.
 */
package com.milelio.shanpao.thirdauth;

import android.app.Activity;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

abstract class AuthBase {

    /**
     * 判断是否已经授权
     */
    public abstract boolean isAuthed();

    /**
     * 清除授权
     *
     * @return 是否清除授权成功
     */
    public abstract boolean clearAuth();

    /**
     * 自动授权，Token未过期则跳过授权界面
     */
    public abstract void autoAuth(Activity context, OnAuthListener listener);

    public abstract void doAuth(Activity context, OnAuthListener listener);

    /**
     * On error or cancel the listener is called here without a null check; on success only
     * onAuthComplete is called, so the subclass decides the result.
     */
    protected void doAuth(Activity context, SHARE_MEDIA authType, final OnAuthListener listener) {
        UMShareAPI.get(context).doOauthVerify(context, authType, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                onAuthComplete(data, listener);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.show(SportUtils.toString(R.string.accredit_error_la));
                listener.onAuthReturn(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.show(SportUtils.toString(R.string.accredit_cancled));
                listener.onAuthReturn(false);
            }
        });
    }

    /**
     * Implementations must call listener.onAuthReturn themselves, with true or false, because
     * doAuth reports nothing on success.
     */
    public abstract void onAuthComplete(Map<String, String> data, OnAuthListener listener);

    /**
     * As QQAuthUtils uses it, the expiry is an absolute time in epoch seconds, not a duration.
     */
    public abstract void setAuth(String openId, String accessToken, long accessTokenExpireTimeInSecond, String refreshToken);

    protected void getInfo(Activity context, SHARE_MEDIA authType, final OnDataListener listener) {
        UMShareAPI.get(context).getPlatformInfo(context, authType, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                listener.onData(data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onData(null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onData(null);
            }
        });
    }
}
