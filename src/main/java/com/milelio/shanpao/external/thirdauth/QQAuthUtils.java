/*
 * Holds one process-wide Tencent SDK client for QQ login and keeps its credentials in step with
 * AuthSpUtils storage. The constructor reloads a saved openid, token and absolute expiry time, and
 * setAuth writes to both the client and storage. doAuth puts the listener on PreAuthActivity and
 * launches it. That screen calls back into authInner, which runs the QQ login, finishes the
 * screen, saves the result and answers the listener. getUserInfo reads the profile with the
 * current token and routes re-auth return codes to onAuthLost.
 */
package com.milelio.shanpao.external.thirdauth;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.user.AuthSpUtils;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.milelio.shanpao.external.thirdauth.sync.AuthDataSyncUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthUtils {

    /**
     * 授权码过期
     */
    private static final int RET_CODE_TOKEN_ABOLISHED = -21;
    /**
     * openkey失效
     */
    private static final int RET_CODE_OPEN_KEY_INVALID = -23;
    /**
     * 用户修改密码
     */
    private static final int RET_CODE_PWD_MODIFIED = -73;

    /**
     * 上传成功
     */
    public static final int RET_CODE_SUCCESS = 0;

    /**
     * Created eagerly when the class loads, so the Tencent client and the stored credentials are
     * set up on first use; ShanPaoApplication.getInstance() must already be available at that
     * point.
     */
    private static QQAuthUtils instance = new QQAuthUtils();

    private Tencent tencent;

    public static QQAuthUtils getInstance() {
        return instance;
    }

    private QQAuthUtils() {
        tencent = Tencent.createInstance(LoginOfThird.QZone_APP_ID(), ShanPaoApplication.getInstance());

        //加载授权信息到内存
        String openId = AuthSpUtils.getString("qq_open_id", null);
        String accessToken = AuthSpUtils.getString("qq_access_token", null);
        long accessTokenExpiresTime = AuthSpUtils.getLong("qq_access_token_expires_out_time", 0);
        // Storage keeps an absolute expiry in epoch seconds, while the SDK wants the remaining
        // seconds, so the difference is taken: a saved 1000259200 at now 1000000000 gives 259200.
        // The 0 default gives a negative value and skips loading.
        int expries = (int) ((accessTokenExpiresTime - System.currentTimeMillis() / 1000));

        if (!TextUtils.isEmpty(openId)
                && !TextUtils.isEmpty(accessToken)
                && expries > 0) {
            //注意：Tencent的方法传入目标有效期，不是绝对时间。比如：3天时间为259200
            tencent.setOpenId(openId);
            tencent.setAccessToken(accessToken, String.valueOf(expries));
        }
    }

    /**
     * 设置授权信息
     */
    public void setAuth(String openId,
            String accessToken,
            long accessTokenExpireTimeInSecond,
            String refreshToken) {
        // The reverse of the constructor's conversion: the caller's absolute expiry minus the
        // current epoch second gives the duration the SDK wants. Storage keeps the absolute time
        // so the duration can be recomputed at the next start.
        long accessTokenDuration = accessTokenExpireTimeInSecond - System.currentTimeMillis() / 1000;
        tencent.setOpenId(openId);
        tencent.setAccessToken(accessToken, String.valueOf(accessTokenDuration));
        // refreshToken is not used.
        AuthSpUtils.putting("qq_open_id", openId)
                .putString("qq_access_token", accessToken)
                .putLong("qq_access_token_expires_out_time",
                        accessTokenExpireTimeInSecond)
                .commit();
    }

    public boolean isAuthed() {
        // Validity is decided by the SDK client rather than by storage, so it reflects what
        // setAuth or the constructor loaded.
        return tencent.isSessionValid();
    }

    public boolean clearAuth() {
        // Does nothing and returns false when no valid session exists; only the openid and token
        // keys are removed from storage.
        if (isAuthed()) {
            AuthSpUtils.remove("qq_open_id", "qq_access_token");
            tencent.setOpenId(null);
            tencent.setAccessToken(null, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 自动授权，如果已经授权，直接返回
     */
    public void autoAuth(Activity activity, OnAuthListener listener) {
        // When already authorized the listener is called synchronously; otherwise it is called
        // later from the login callbacks.
        if (isAuthed()) {
            listener.onAuthReturn(true);
        } else {
            doAuth(activity, listener);
        }
    }

    /**
     * 执行授权
     */
    public void doAuth(Activity activity, OnAuthListener listener) {
        // Must be set before the screen starts, because PreAuthActivity reads it in onCreate.
        PreAuthActivity.onAuthListener = listener;
        Intent intent = new Intent(activity, PreAuthActivity.class);
        intent.putExtra(PreAuthActivity.EXTRA_THIRD_TYPE, PreAuthActivity.THIRD_TYPE_QQ);
        activity.startActivity(intent);
    }

    /**
     * Called by PreAuthActivity with itself as the activity; each callback finishes that screen
     * before answering the listener.
     */
    void authInner(final Activity activity, final OnAuthListener listener) {
        //QQ的scope传"all"
        tencent.login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                activity.finish();
                JSONObject jo = (JSONObject) o;
                try {
                    // A nonzero ret, an empty openid or token, or an expires_in of 0 or less
                    // reports false, and so does a JSONException from a missing key.
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        String openid = jo.getString("openid");
                        String access_token = jo.getString("access_token");
                        int expires_in = jo.getInt("expires_in");
                        if (!TextUtils.isEmpty(openid)
                                && !TextUtils.isEmpty(access_token)
                                && expires_in > 0) {
                            // expires_in is relative, so it becomes an absolute epoch-second time:
                            // 7776000 at now 1700000000 gives 1707776000.
                            long timeInSecond =
                                    expires_in + System.currentTimeMillis() / 1000;
                            setAuth(openid, access_token, timeInSecond, null);

                            //同步授权信息
                            if (SPService.getUserService().isLogined()) {
                                // The credentials go to the backend only for a logged-in app user,
                                // with the fixed type value 7 that QQHealthUtils also passes.
                                AuthDataSyncUtils.setAuthData(7,
                                        openid,
                                        access_token,
                                        timeInSecond);
                            }

                            listener.onAuthReturn(true);
                        } else {
                            listener.onAuthReturn(false);
                        }
                    } else {
                        listener.onAuthReturn(false);
                    }
                } catch (JSONException e) {
                    listener.onAuthReturn(false);
                }
            }

            @Override
            public void onError(UiError uiError) {
                activity.finish();
                listener.onAuthReturn(false);
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity, "授权取消了", Toast.LENGTH_SHORT).show();
                activity.finish();
                listener.onAuthReturn(false);
            }
        });
    }

    /**
     * Groups the return codes after which the current token is treated as unusable, so callers
     * clear the session or ask the user to sign in again.
     */
    public boolean isNeedReAuth(int retCode) {
        return retCode == -22
                || retCode == RET_CODE_TOKEN_ABOLISHED
                || retCode == RET_CODE_OPEN_KEY_INVALID
                || retCode == RET_CODE_PWD_MODIFIED;
    }

    /**
     * 获取用户id
     */
    public String getOpenId() {
        return tencent.getOpenId();
    }

    /**
     * 访问令牌
     */
    public String getAccessToken() {
        return tencent.getAccessToken();
    }

    /**
     * 令牌过期时间，单位：秒
     */
    public long getExpireTimeInSecond() {
        // Divides the SDK expiry value by 1000; for example, 259200000 gives 259200.
        return tencent.getExpiresIn() / 1000L;
    }

    public void getUserInfo(@NonNull final OnQQDataListener listener) {
        // A separate QQToken is built from the client's app id, openid and token, so the UserInfo
        // request uses the current credentials.
        final QQToken token = new QQToken(tencent.getAppId());
        token.setOpenId(tencent.getOpenId());
        token.setAccessToken(tencent.getAccessToken(), String.valueOf(tencent.getQQToken().getExpireTimeInSecond()));
        UserInfo userInfo = new UserInfo(ShanPaoApplication.getInstance(), token);
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // A null map from an empty or unparseable reply, or a missing ret, skips the
                // re-auth check and is passed on unchanged.
                Map<String, String> map = OnDataListener.DataParser.parse((JSONObject) o);
                String retStr = map != null ? map.get("ret") : null;
                if (!TextUtils.isEmpty(retStr)) {
                    int ret = Integer.parseInt(retStr);

                    // On a re-auth code only onAuthLost is called, and onData is not.
                    if (isNeedReAuth(ret)) {
                        listener.onAuthLost();
                        return;
                    }
                }

                listener.onData(map);
            }

            @Override
            public void onError(UiError uiError) {
                listener.onData(null);
            }

            @Override
            public void onCancel() {
                listener.onData(null);
            }
        });
    }

    /**
     * Adds a separate callback for a lost session on top of the plain data callback.
     */
    public interface OnQQDataListener extends OnDataListener {

        /**
         * 授权丢失
         */
        void onAuthLost();
    }
}
