/*
 * Logs the current user out. It shows a progress HUD, stores the third-party-login flag as false,
 * and posts an exit request carrying the user id. Each server outcome closes the HUD and runs the
 * local logout through UserService. Only a successful response also reports the sign-off to the
 * auth SDK and to analytics.
 */
package com.milelio.shanpao.ui.im.logic;

import android.content.Context;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.miguauthpay.__MiguAuth;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.ui.setting.bean.ExitRequestBean;
import com.umeng.analytics.MobclickAgent;

/**
 * requestLogout登出
 */

public class LogoutRepository {

    /**
     * requestLogout
     * @param context
     */
    public static void requestLogout(Context context) {
        final UserService userService = SPService.getUserService();
        // When offline, the local logout runs right away but the method does not return, so the
        // request is still posted and its callback calls logout again.
        if (!NetUtils.isConnected()) {
            userService.logout("requestLogout netword disenabled", false);
        }
        ProgressDialogUtils.showHUD(context, false);
        // The flag is stored as the string "false", not as a boolean.
        SharedPreferencesUtils.saveSharedPreferences(context, "isThirdLogin", "false");
        ExitRequestBean exitRequestBean = new ExitRequestBean();
        exitRequestBean.userId = UserInfo.get().getUser_id();

        Request.post(context, exitRequestBean, new ResCallBack() {
            @Override
            public void onFailure(int statusCode, final String responseString, Throwable throwable) {
                ProgressDialogUtils.closeHUD();
                userService.logout("requestLogout onFailure:" + responseString, false);
            }

            @Override
            public void onSuccess(Object o, String responseString) {
                // Only the success path reports action code 2 with the user name and signs off the
                // analytics profile; the failure and error-code paths skip both.
                __MiguAuth.userActionReport(UserInfo.get().getUser_name(), 2);
                MobclickAgent.onProfileSignOff();
                ProgressDialogUtils.closeHUD();
                userService.logout("requestLogout onSuccess:" + responseString, false);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                ProgressDialogUtils.closeHUD();
                // The server error code is shown to the user, and the local logout still goes
                // ahead.
                Codes.Show(AppUtils.getContext(), code);
                userService.logout("requestLogout onErrCode:" + responseString, false);
            }
        });
    }
}
