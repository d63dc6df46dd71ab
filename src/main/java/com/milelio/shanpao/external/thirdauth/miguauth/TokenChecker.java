/*
 * Validates an SSO token through MobileHttp and reports the TokenValidateRsp, or null on any
 * failure, to a CheckTokenListener. Success also stores the login id in preferences and records
 * the active time, while certain error codes force a logout and clear the SDK's single sign-on
 * state. AppLoginer calls it both from its keep-alive checks and for result analytics.
 */
package com.milelio.shanpao.external.thirdauth.miguauth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.user.bean.TokenValidate;
import cn.zendarel.component.user.bean.TokenValidateRsp;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.first.ActiveHelper;

import java.util.HashMap;
import java.util.Map;

public class TokenChecker {

    /**
     * Default form: shows a toast and records failed analytics on failure, with no debug logout.
     */
    public static void checkToken(String token, CheckTokenListener listener) {
        checkToken(token, true, listener, false);
    }

    /**
     * The listener is called on every outcome, so it must not be null. showToastWhenFail gates
     * both the toast and the failed analy event; isDebug forces the logout path even after a
     * successful check.
     */
    public static void checkToken(final String token, final boolean showToastWhenFail, final CheckTokenListener listener, boolean isDebug) {
        TokenValidate req = new TokenValidate(token);
        MobileHttp.getInstance().post(null, req, new ResCallBack<TokenValidateRsp>() {

            @Override
            public void onFailure(int statusCode, String errormsg, Throwable error) {
                if (showToastWhenFail) {
                    ToastUtils.showInThread(errormsg);
                    AppLoginer.analy(null, false, errormsg);
                }
                listener.onCheckToken(null);
            }

            @Override
            public void onSuccess(TokenValidateRsp data, String errormsg) {
                if (isDebug) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    MiguMonitor.onEvent("5010174", map, true);

                    ToastUtils.showShortToast(AppUtils.getApplication(), R.string.force_exit_by_migu_sdk);
                    SPService.getUserService().logout("check token:0601103122", false);
                }
                // The id is written to the "login" preferences under "loginid" only when
                // non-empty, so an empty id keeps the previous value; commit writes synchronously
                // before the listener runs.
                if (!TextUtils.isEmpty(data.getLoginId())) {
                    SharedPreferences myshareperferemces = AppUtils.getApplication().getSharedPreferences("login", 0);
                    SharedPreferences.Editor editor = myshareperferemces.edit();
                    editor.putString("loginid", data.getLoginId());
                    editor.commit();
                }
                // The listener runs before the active time is saved.
                listener.onCheckToken(data);
                ActiveHelper.saveActiveTime();
            }

            @Override
            public void onErrCode(String errcode, String errormsg) {
                if (showToastWhenFail) {
                    ToastUtils.showInThread(errormsg);
                    AppLoginer.analy(null, false, errormsg);
                }
                // The listener is told of the failure before any forced logout below runs.
                listener.onCheckToken(null);

                // 0601103122 时强制登出
                if ("0601103122".equals(errcode)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "2");
                    MiguMonitor.onEvent("5010174", map, true);

                    ToastUtils.showShortToast(AppUtils.getApplication(), R.string.force_exit_by_migu_sdk);
                    SPService.getUserService().logout("check token:0601103122", false);
                }
                // 以下错误码需要清除 SDK 单点登录状态
                switch (errcode) {
                    // "0601103122" reaches both the logout above and cleanSSO here; the other two
                    // codes only clear the SSO state.
                    case "0601103114":
                    case "0601103116":
                    case "0601103122":
                        __MiguAuth.cleanSSO();
                        break;
                }
            }
        });
    }

    public interface CheckTokenListener {
        void onCheckToken(TokenValidateRsp rsp);
    }

}
