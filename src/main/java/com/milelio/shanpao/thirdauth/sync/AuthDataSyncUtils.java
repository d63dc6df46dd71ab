/*
 * Keeps third-party authorization data, with QQ as the only type handled, in step with the
 * server's UserCenter module through asynchronous posts. getAuthData fetches the stored data and,
 * for QQ, passes the credentials to QQAuthUtils and the update time to QQHealthUtils. The public
 * set, update and clear helpers each build a request object and send it through the shared
 * setAuthData(Object, callback). When a bind or update succeeds, the "qq_auth_data_synced" flag in
 * AuthSpUtils is set true, and a successful clear sets it false. The callbacks are optional and
 * receive either a failure or the raw response string.
 */
package com.milelio.shanpao.thirdauth.sync;

import cn.zendarel.component.user.AuthSpUtils;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.thirdauth.QQAuthUtils;
import com.milelio.shanpao.thirdauth.QQHealthUtils;
import com.milelio.shanpao.ui.home.sport.common.log.ALogger;

public class AuthDataSyncUtils {

    static final String TAG = "AuthDataSync";

    /**
     * 获取第三方 auth 数据
     */
    public static void getAuthData(final int thirdType) {
        getAuthData(thirdType, false);
    }

    public static void getAuthData(final int thirdType, final boolean justUpdateTime) {
        Request.post(ShanPaoApplication.getInstance(), new GetAuthDataRequest(thirdType), new ResCallBack<AuthData>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ALogger.e(TAG, "getAuthData.fail:\n" + responseString);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Error code 302036 is never shown to the user; any other code is displayed
                // through Codes.Show.
                if (!"302036".equals(code)) {
                    Codes.Show(ShanPaoApplication.getInstance(), code);
                }
            }

            @Override
            public void onSuccess(AuthData response, String responseString) {
                // 响应中含有 access_token，不写入日志
                ALogger.e(TAG, "getAuthData.resp");

                if (response != null) {
                    // Only the QQ type has a case, so a response for any other type is received
                    // but ignored.
                    switch (thirdType) {
                        case AuthData.THIRD_TYPE_QQ:
                            // With justUpdateTime set, only the refresh time is applied; otherwise
                            // the QQ credentials are stored and the synced flag is set first.
                            if (!justUpdateTime) {
                                QQAuthUtils.getInstance().setAuth(response.open_id, response.access_token, response.expire_time, null);
                                AuthSpUtils.put("qq_auth_data_synced", true);
                            }
                            QQHealthUtils.setRefreshTime(response.update_time);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 清除第三方 auth 数据
     */
    public static void clearAuthData(int thirdType, final AuthDataSyncCallback callback) {
        // Goes through the same poster as bind and update, so a successful clear resets the synced
        // flag to false.
        setAuthData(new ClearAuthDataRequest(thirdType), callback);
    }

    /**
     * 更新刷新、更新时间
     */
    public static void updateRefreshTime(int thirdType, String openId, long refresh_time) {
        updateRefreshTime(thirdType, openId, refresh_time, null);
    }

    public static void updateRefreshTime(int thirdType, String openId, long refresh_time, final AuthDataSyncCallback callback) {
        // Reuses the bind request, but setRefreshTime switches it to updateThirdAccount, so
        // access_token stays null and expire_time stays 0.
        setAuthData(new SetAuthDataRequest(thirdType, openId).setRefreshTime(refresh_time), callback);
    }

    /**
     * 更新授权数据
     */
    public static void setAuthData(int thirdType, String openId, String accessToken, long expireTime) {
        setAuthData(new SetAuthDataRequest(thirdType, openId).setAuthData(accessToken, expireTime), null);
    }

    /**
     * 同步授权数据
     */
    static void setAuthData(final Object request, final AuthDataSyncCallback callback) {
        // 请求参数中可能含有 access_token，只记录请求类型
        ALogger.e(TAG, "setAuthData.params:\n" + (request == null ? null : request.getClass().getSimpleName()));

        // Raw callback: the response body is not parsed here, and success is reported only through
        // responseString.
        Request.post(ShanPaoApplication.getInstance(), request, new ResCallBack() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ALogger.e(TAG, "setAuthData.fail:\n" + responseString);
                if (callback != null) {
                    callback.onAuthDataSyncFail();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(ShanPaoApplication.getInstance(), code);
                if (callback != null) {
                    callback.onAuthDataSyncFail();
                }
            }

            @Override
            public void onSuccess(Object response, String responseString) {
                ALogger.e(TAG, "setAuthData.resp:\n" + responseString);

                // Bind and update-time requests are both SetAuthDataRequest, so either one marks
                // the flag true.
                if (request instanceof SetAuthDataRequest) {
                    AuthSpUtils.put("qq_auth_data_synced", true);
                } else if (request instanceof ClearAuthDataRequest) {
                    AuthSpUtils.put("qq_auth_data_synced", false);
                }

                if (callback != null) {
                    callback.onAuthDataSyncSuccess(responseString);
                }
            }
        });
    }

    /**
     * Optional listener for setAuthData results: one method for a network failure or a server
     * error code, the other for success.
     */
    public interface AuthDataSyncCallback {

        void onAuthDataSyncFail();

        void onAuthDataSyncSuccess(String responseString);
    }
}
