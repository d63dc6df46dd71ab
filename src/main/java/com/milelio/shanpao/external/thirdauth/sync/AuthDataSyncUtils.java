/*
 * Syncs third-party account credentials with the server through UserCenter requests, with no UI.
 * getAuthData fetches the bound account and, for the QQ type, hands the token to QQAuthUtils and
 * the refresh time to QQHealthUtils. Binding, refresh-time updates and unbinding all go through
 * setAuthData, which keeps the shared "qq_auth_data_synced" flag in AuthSpUtils in step with the
 * result. Callers hear back only through the optional AuthDataSyncCallback, and a null callback is
 * accepted.
 */
package com.milelio.shanpao.external.thirdauth.sync;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.user.AuthSpUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.external.thirdauth.QQAuthUtils;
import com.milelio.shanpao.external.thirdauth.QQHealthUtils;

/**
 * Three party data synchronize tool. No UI.
 */
public class AuthDataSyncUtils {

    /**
     * Shorthand for a full fetch that also stores the token, not only the refresh time.
     */
    public static void getAuthData(int thirdType) {
        getAuthData(thirdType, false);
    }

    /**
     * When justUpdateTime is true, only the server's update_time is applied locally, and the token
     * in QQAuthUtils and the synced flag are left as they are.
     */
    public static void getAuthData(final int thirdType, final boolean justUpdateTime) {
        CpaHelper.onApiCall("UserCenter", "getThirdAccountInfo");
        Request.post(ShanPaoApplication.getInstance(), new GetAuthDataRequest(thirdType), new ResCallBack<AuthData>() {
            @Override
            public void onSuccess(AuthData o, String responseString) {
                SLog.i("getAuthData.resp:\n" + responseString);
                // A null parsed body, or any third type other than THIRD_TYPE_QQ (7), is fetched
                // and logged but nothing is stored.
                if (o != null && thirdType == AuthData.THIRD_TYPE_QQ) {
                    if (!justUpdateTime) {
                        QQAuthUtils.getInstance().setAuth(o.open_id, o.access_token, o.expire_time, null);
                        AuthSpUtils.put("qq_auth_data_synced", true);
                    }
                    QQHealthUtils.setRefreshTime(o.update_time);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.i("getAuthData.fail:\n" + responseString);
            }

            @Override
            public void onErrCode(String errCode, String errMsg) {
                // "302036" is the one error code that is not shown to the user, and every other
                // code goes to Codes.Show.
                if (!"302036".equals(errCode)) {
                    Codes.Show(ShanPaoApplication.getInstance(), errCode);
                }
            }
        });
    }

    public static void clearAuthData(int thirdType, AuthDataSyncCallback callback) {
        setAuthData(new ClearAuthDataRequest(thirdType), callback);
    }

    public static void updateRefreshTime(int thirdType, String oauthId, long refreshTime) {
        updateRefreshTime(thirdType, oauthId, refreshTime, null);
    }

    /**
     * setRefreshTime switches the request to the updateThirdAccount operation and fills only
     * refresh_time, so token and expiry keep their field defaults.
     */
    public static void updateRefreshTime(int thirdType, String oauthId, long refreshTime, AuthDataSyncCallback callback) {
        setAuthData(new SetAuthDataRequest(thirdType, oauthId)
                .setRefreshTime(refreshTime), callback);
    }

    public static void setAuthData(int thirdType, String oauthId, String token, long expireTime) {
        setAuthData(new SetAuthDataRequest(thirdType, oauthId)
                .setAuthData(token, expireTime), null);
    }

    /**
     * Takes any request object so that bind, update and unbind share one response path, and the
     * runtime type of request decides how the synced flag changes on success.
     */
    static void setAuthData(final Object request, final AuthDataSyncCallback callback) {
        SLog.i("setAuthData.params:\n" + GsonUtils.toString(request));
        Request.post(ShanPaoApplication.getInstance(), request, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                SLog.i("setAuthData.fail:\n" + responseString);
                if (null != callback) {
                    callback.onAuthDataSyncFail();
                }
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                SLog.i("setAuthData.resp:\n" + responseString);
                // Bind and refresh-time updates both mark the account as synced and unbind marks
                // it unsynced, while any other request type leaves the flag untouched.
                if (request instanceof SetAuthDataRequest) {
                    AuthSpUtils.put("qq_auth_data_synced", true);
                } else if (request instanceof ClearAuthDataRequest) {
                    AuthSpUtils.put("qq_auth_data_synced", false);
                }
                if (null != callback) {
                    callback.onAuthDataSyncSuccess(responseString);
                }
            }

            // A server error code counts as a failure: it is shown to the user and the callback
            // gets onAuthDataSyncFail, the same as a transport failure.
            @Override
            public void onErrCode(String errCode, String errMsg) {
                Codes.Show(ShanPaoApplication.getInstance(), errCode);
                if (null != callback) {
                    callback.onAuthDataSyncFail();
                }
            }
        });
    }

    public interface AuthDataSyncCallback {
        void onAuthDataSyncSuccess(String responseString);
        void onAuthDataSyncFail();
    }

}
