/*
 * Defines the shared contract for third-party account authorization, plus helpers that drive the
 * Umeng social SDK. Subclasses implement storing, checking and clearing credentials, and decide
 * when to start authorization. The protected doAuth starts Umeng's OAuth flow for one platform and
 * hands the returned key/value map to the subclass's onAuthComplete. That method must then answer
 * the OnAuthListener itself. On error or cancel, a toast is shown and false is reported directly,
 * so onAuthComplete only ever sees data from a completed flow. getInfo fetches the platform
 * profile through an OnDataListener.
 */
package com.milelio.shanpao.external.thirdauth;

import android.app.Activity;

import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

abstract class AuthBase {

    /**
     * 设置第三方授权信息
     *
     * @param openId 用户id
     * @param accessToken 访问令牌
     * @param accessTokenExpireTimeInSecond 访问令牌过期时间(秒)
     * @param refreshToken 刷新令牌
     */
    public abstract void setAuth(String openId,
            String accessToken,
            long accessTokenExpireTimeInSecond,
            String refreshToken);

    public abstract boolean isAuthed();

    public abstract boolean clearAuth();

    /**
     * 自动授权，如果已经授权，直接返回
     */
    public abstract void autoAuth(Activity activity,
            OnAuthListener listener);

    /**
     * 执行授权，如需使用，请在第三方中实现
     */
    public abstract void doAuth(Activity activity, OnAuthListener listener);

    /**
     * 处理Umeng第三方登录授权信息，得出授权结果。主要用于子类封装成需要的API
     */
    public abstract void onAuthComplete(Map<String, String> data, OnAuthListener listener);

    /**
     * 执行授权
     */
    protected void doAuth(Activity activity, SHARE_MEDIA appid, final OnAuthListener listener) {
        SLog.e("AuthBase.doAuth:" + appid.name());
        // Error and cancel both end in listener.onAuthReturn(false), but completion leaves the
        // reply to onAuthComplete, so a subclass that never calls the listener there leaves the
        // caller waiting.
        UMShareAPI.get(activity).doOauthVerify(activity, appid, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                SLog.e("AuthBase.onAuthComplete:" + stringStringMap);
                // The listener is forwarded because only the subclass can judge whether the
                // returned map holds a usable token and store it.
                onAuthComplete(stringStringMap, listener);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The toast is shown before the listener hears false, so any screen the listener
                // opens appears over it.
                ToastUtils.show(SportUtils.toString(R.string.accredit_error_la));
                listener.onAuthReturn(false);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show(SportUtils.toString(R.string.accredit_cancled));
                listener.onAuthReturn(false);
            }
        });
    }

    /**
     * Both error and cancel deliver null, so callers cannot tell them apart; a completed request
     * passes the SDK map unchanged.
     */
    protected void getInfo(Activity activity,SHARE_MEDIA shareMedia,final OnDataListener listener){
        UMShareAPI.get(activity).getPlatformInfo(activity, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                listener.onData(stringStringMap);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                listener.onData(null);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                listener.onData(null);
            }
        });
    }
}
