/*
 * Runs third-party sign-in through WeChat, QQ and Weibo, with a progress dialog that blocks the
 * screen until the provider or the app login answers. Each provider has two entry points. One
 * hands the provider's user-info map straight to an OnDataListener. The other passes that map to
 * onThirdGetInfo, which logs into the app through AppLoginer and reports to an
 * AppLoginer.OnLoginListener. The login entry points park their listener in mListener, and
 * callOnLoginFail and callOnLoginSuccess fire it at most once before clearing it, so a cancelled
 * dialog, a provider failure and the server result cannot all reach the caller.
 */
package com.milelio.shanpao.external.thirdauth;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.AuthInfoManager;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.thirdauth.miguauth.AppLoginer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

public class ThirdLoginUI {

    /**
     * Built on first use and then reused by every later call on this instance, so it stays bound
     * to the Activity passed the first time.
     */
    private Dialog mDialog;
    /**
     * Set only by the login entry points and cleared as soon as a result is delivered; while it is
     * null, any later success, failure or cancel is dropped.
     */
    private AppLoginer.OnLoginListener mListener;
    /**
     * When true, failures are also reported through AppLoginer.analy with the same provider code
     * onThirdGetInfo uses (1 WeChat, 7 QQ, 2 Weibo).
     */
    boolean forLogin;

    public ThirdLoginUI() {
    }

    public ThirdLoginUI(boolean forLogin) {
        this.forLogin = forLogin;
    }

    /**
     * Creates the dialog only once; later calls just show the existing one again.
     */
    private void showDialog(Activity activity) {
        if (mDialog == null) {
            mDialog = new Dialog(activity) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // The only content is a bare ProgressBar, and a background colour of 0 makes
                    // the window transparent, so only the spinner is visible.
                    setContentView(new ProgressBar(getContext()));
                    getWindow().getDecorView().setBackgroundColor(0);
                }
            };
            // A touch outside cannot dismiss it, but the back key still cancels it, which leads to
            // the cancel listener below.
            mDialog.setCanceledOnTouchOutside(false);
            // Cancelling counts as a failure with code 0 and clears mListener, so a provider
            // callback that arrives later finds no listener. The OnDataListener variants never set
            // mListener, so their callers are not told about a cancel.
            mDialog.setOnCancelListener(dialog -> {
                if (mListener != null) {
                    mListener.onLoginFail(0, SportUtils.toString(R.string.auth_canceld));
                    mListener = null;
                }
            });
        }
        mDialog.show();
    }

    /**
     * Does nothing if showDialog has never run on this instance.
     */
    final void closeDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Delivers null when WeChat is not installed or auth fails; otherwise it delivers whatever
     * getInfo returns, which may also be null.
     */
    public void wechatLogin(Activity activity, OnDataListener listener) {
        if (!ShareSDKUtils.isApkInstalled(activity, SHARE_MEDIA.WEIXIN)) {
            listener.onData(null);
            return;
        }
        showDialog(activity);
        WXAuthUtils.getInstance().doAuth(activity, success -> {
            if (success) {
                WXAuthUtils.getInstance().getInfo(activity, map -> {
                    closeDialog();
                    listener.onData(map);
                });
            } else {
                closeDialog();
                listener.onData(null);
            }
        });
    }

    /**
     * When WeChat is missing, the failure goes straight to the argument, before mListener is set
     * or the dialog is shown.
     */
    public void wechatLogin(Activity activity, AppLoginer.OnLoginListener listener) {
        if (!ShareSDKUtils.isApkInstalled(activity, SHARE_MEDIA.WEIXIN)) {
            listener.onLoginFail(0, null);
            return;
        }
        // Stored before the dialog appears so that a cancel can reach it.
        mListener = listener;
        showDialog(activity);
        WXAuthUtils.getInstance().doAuth(activity, success -> {
            if (success) {
                WXAuthUtils.getInstance().getInfo(activity, map -> {
                    if (map == null) {
                        closeDialog();
                        callOnLoginFail(0, SportUtils.toString(R.string.third_get_userinfo_fail));
                        if (forLogin) AppLoginer.analy(1, false, "getUserInfo failed");
                    } else {
                        // WeChat passes no openId here; the token is read from the shared
                        // WXAuthUtils instance that doAuth has just filled.
                        onThirdGetInfo(map, null, WXAuthUtils.getInstance().getAccessToken()
                                , 1);
                    }
                });
            } else {
                closeDialog();
                callOnLoginFail(0, SportUtils.toString(R.string.accredit_fail));
                if (forLogin) AppLoginer.analy(1, false, "auth failed");
            }
        });
    }

    /**
     * Unlike WeChat, a missing QQ app also shows a toast before null is delivered.
     */
    public void qqLogin(Activity activity, QQAuthUtils.OnQQDataListener listener) {
        if (!ShareSDKUtils.isApkInstalled(activity, SHARE_MEDIA.QQ)) {
            ToastUtils.show(SportUtils.toString(R.string.please_Installere_qq));
            listener.onData(null);
            return;
        }
        showDialog(activity);
        QQAuthUtils.getInstance().doAuth(activity, success -> {
            if (success) {
                QQAuthUtils.getInstance().getUserInfo(new QQAuthUtils.OnQQDataListener() {
                    @Override
                    public void onData(Map<String, String> map) {
                        closeDialog();
                        listener.onData(map);
                    }

                    @Override
                    public void onAuthLost() {
                        closeDialog();
                        listener.onData(null);
                        ToastUtils.show(SportUtils.toString(R.string.accredit_fail));
                    }
                });
            } else {
                closeDialog();
                listener.onData(null);
            }
        });
    }

    /**
     * QQ failures all pass a null message, so the caller sees code 0 with no text.
     */
    public void qqLogin(Activity activity, AppLoginer.OnLoginListener listener) {
        if (!ShareSDKUtils.isApkInstalled(activity, SHARE_MEDIA.QQ)) {
            ToastUtils.show(SportUtils.toString(R.string.please_Installere_qq));
            listener.onLoginFail(0, null);
            return;
        }
        mListener = listener;
        showDialog(activity);
        QQAuthUtils.getInstance().doAuth(activity, success -> {
            if (success) {
                QQAuthUtils.getInstance().getUserInfo(new QQAuthUtils.OnQQDataListener() {
                    @Override
                    public void onData(Map<String, String> map) {
                        if (map != null) {
                            // The success toast appears before the app login starts, so the dialog
                            // stays open while AppLoginer runs.
                            ToastUtils.show(SportUtils.toString(R.string.auth_success_la));
                            onThirdGetInfo(map, QQAuthUtils.getInstance().getOpenId(), QQAuthUtils.getInstance().getAccessToken()
                                    , 7);
                        } else {
                            closeDialog();
                            callOnLoginFail(0, null);
                            if (forLogin) AppLoginer.analy(7, false, "getUserInfo failed");
                        }
                    }

                    @Override
                    public void onAuthLost() {
                        closeDialog();
                        ToastUtils.show(SportUtils.toString(R.string.accredit_fail));
                        callOnLoginFail(0, null);
                        if (forLogin) AppLoginer.analy(7, false, "auth failed");
                    }
                });
            } else {
                closeDialog();
                callOnLoginFail(0, null);
                if (forLogin) AppLoginer.analy(7, false, "auth failed");
            }
        });
    }

    public void weiboLogin(Activity activity, OnDataListener listener) {
        showDialog(activity);
        // A new WeiboAuthUtils is made for each call, so its uid and token last only for this
        // flow.
        WeiboAuthUtils weibo = new WeiboAuthUtils();
        weibo.doAuth(activity, success -> {
            if (success) {
                weibo.getInfo(activity, map -> {
                    closeDialog();
                    if (map != null) {
                        // Adds the uid and token from auth to the user-info map under "openid" and
                        // "access_token" before handing it on.
                        map.put("openid", weibo.getOpenId());
                        map.put("access_token", weibo.getAccessToken());
                    }
                    listener.onData(map);
                });
            } else {
                closeDialog();
                listener.onData(null);
            }
        });
    }

    public void weiboLogin(Activity activity, AppLoginer.OnLoginListener listener) {
        mListener = listener;
        showDialog(activity);
        // A fresh instance again, kept alive by the lambdas until getInfo answers.
        WeiboAuthUtils weibo = new WeiboAuthUtils();
        weibo.doAuth(activity, success -> {
            if (success) {
                weibo.getInfo(activity, map -> {
                    if (map == null) {
                        closeDialog();
                        callOnLoginFail(0, null);
                        if (forLogin) AppLoginer.analy(2, false, "getUserInfo failed");
                    } else {
                        // The token comes from the map's "accessToken" entry, while the uid comes
                        // from the auth result held by weibo.
                        String token = map.get("accessToken");
                        onThirdGetInfo(map, weibo.getOpenId(), token, 2);
                    }
                });
            } else {
                closeDialog();
                callOnLoginFail(0, null);
                if (forLogin) AppLoginer.analy(2, false, "auth failed");
            }
        });
    }

    /**
     * loginType selects both the AppLoginer call and the code the map is saved under on success: 1
     * (WeChat) is saved as 3, 7 (QQ) as 2, and 2 (Weibo) as 4. Both callbacks close the dialog
     * first and then forward the result through the once-only helpers.
     */
    final void onThirdGetInfo(Map<String, String> map, String openId, String token, int loginType) {
        SLog.e("ThirdLoginUI.onThirdGetInfo:" + map);
        AppLoginer.OnLoginListener onLoginListener = new AppLoginer.OnLoginListener() {
            @Override
            public void onLoginSuccess(@NonNull List<UserInfo> list) {
                closeDialog();
                if (loginType == 1) {
                    AuthInfoManager.saveAuthInfo(3, map);
                } else if (loginType == 7) {
                    AuthInfoManager.saveAuthInfo(2, map);
                } else if (loginType == 2) {
                    AuthInfoManager.saveAuthInfo(4, map);
                }
                callOnLoginSuccess(list);
            }

            @Override
            public void onLoginFail(int code, String msg) {
                closeDialog();
                callOnLoginFail(code, msg);
            }
        };
        if (loginType == 1) {
            AppLoginer.loginByWechat(map, token, onLoginListener);
        } else if (loginType == 7) {
            // Written into the map before the call, so the map saved on a QQ success also carries
            // qq_uid.
            map.put("qq_uid", openId);
            AppLoginer.loginByQQ(map, openId, token, onLoginListener);
        } else if (loginType == 2) {
            AppLoginer.loginByWeibo(map, openId, token, onLoginListener);
        }
    }

    /**
     * Delivers at most once: clearing mListener makes any later call do nothing.
     */
    final void callOnLoginFail(int code, String msg) {
        if (mListener != null) {
            mListener.onLoginFail(code, msg);
            mListener = null;
        }
    }

    private void callOnLoginSuccess(List<UserInfo> list) {
        if (mListener != null) {
            mListener.onLoginSuccess(list);
            mListener = null;
        }
    }
}
