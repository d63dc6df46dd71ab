// Stand-in for the Migu single-sign-on SDK (com.cmcc.migusso): sign-in service; nobody is signed in here.
package com.cmcc.migusso.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcc.migusso.sdk.common.BoolCallBack;
import com.cmcc.migusso.sdk.common.ICallBack;
import com.cmcc.migusso.sdk.common.TokenProcess;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The sign-in helper. The Migu sign-in service is not reachable here: token requests answer
 * resultCode 102101 (network failure), and the login page, which cannot be shown, reports that the
 * user closed it.
 */
public class AuthnHelper {
    /** The SDK's result code for "no network / service not reachable". */
    public static final String RESULT_NO_SERVICE = "102101";
    private final Handler main = new Handler(Looper.getMainLooper());
    private ICallBack loginPageCancelBack;
    private TokenProcess tokenProcess;

    public AuthnHelper(Context context) {
    }

    public void setTokenProcess(TokenProcess tokenProcess) {
        this.tokenProcess = tokenProcess;
    }

    public void setAppInfoWechat(HashMap<String, Object> info) {
    }

    public void setAppInfoQQ(HashMap<String, Object> info) {
    }

    public void setAppInfoWeibo(HashMap<String, Object> info) {
    }

    public void setLoginPageCancelBack(ICallBack callBack) {
        loginPageCancelBack = callBack;
    }

    public void setUpgradeCallBack(BoolCallBack callBack) {
    }

    public void showUpgradeDialog(Activity activity, String content) {
    }

    public void getAccessToken(String appId, String appKey, String account, String langType, final TokenListener listener) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", RESULT_NO_SERVICE);
                    result.put("resultString", "sign-in service not reachable");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onGetTokenComplete(result);
            }
        });
    }

    /** Would open the login page; it cannot be shown here, so the page's cancel callback runs. */
    public void getAccessTokenByCondition(String appId, String appKey, int condition, String account, String langType,
                                          TokenListener listener) {
        final ICallBack cancel = loginPageCancelBack;
        if (cancel == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cancel.callback();
            }
        });
    }

    public void cleanSSO(TokenListener listener) {
    }

    public void notifyLoginResult(JSONObject result) {
    }

    public void finishAllMiguActivitys() {
    }

    public void showUserInfo(String appId, String token, String langType) {
    }

    public void showMiguProtocol(Context context, int type, String name) {
    }

    public void userActionReport(String appId, String userName, int type) {
    }
}
