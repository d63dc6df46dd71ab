/*
 * Ends the user's session. When the network is connected it first asks the server to log out, and
 * otherwise it goes straight to local cleanup. Every server outcome also ends in detailSql, so the
 * local session is always torn down. detailSql does the teardown in this order: it drops the
 * stored user info, leaves the IM, clears cached state, broadcasts exit intents and reopens the
 * login screen.
 */
package com.milelio.shanpao.ui.im.logic;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.logger.Logger;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.core.user.UserInfoManager;
import com.milelio.shanpao.progress.ProgressDialogUtil;
import cn.zendarel.component.user.AuthSpUtils;
import com.milelio.shanpao.ui.first.LoginingActivity;
import com.milelio.shanpao.ui.first.login.SmsCodeTextView;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeActivity;
import com.milelio.shanpao.ui.setting.bean.ExitRequestBean;
import com.umeng.analytics.MobclickAgent;

public class LogoutUtils {

	/**
	 * The server is asked only when connected; offline, the local cleanup still runs so the user
	 * can always log out.
	 */
	public static void logout(final Context context) {
		if (NetUtils.isConnected()) {
			requestLogout(context);
		} else {
			detailSql("requestLogout netword disenabled", context, false);
		}
	}
	
	private static void requestLogout(final Context context) {
        // Without the current user there is no user id to send, so the request is skipped and only
        // local cleanup runs.
        if (ShanPaoApplication.sUserInfo == null) {
            Toast.makeText(context, "用户信息获取错误", Toast.LENGTH_SHORT).show();
            detailSql("requestLogout userinfo is null", context, false);
            return;
        }
        // The HUD is not cancelable and each of the three callbacks below closes it.
        ProgressDialogUtil.showHUD(context, false);
        // This is reset before the request, so it is cleared even if detailSql later finds the
        // user already logged out and skips its own reset.
        SharedPreferencesUtils.saveSharedPreferences(context, "isThirdLogin", "false");

        ExitRequestBean bean = new ExitRequestBean();
        bean.setCmd("Public");
        bean.setOpt("loginOut");
        bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());

        // Whatever the server answers (failure, success or an error code), detailSql runs with
        // force false.
        Request.post(context, bean, new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				ProgressDialogUtil.closeHUD();
				detailSql("requestLogout onFailure:" + responseString, context, false);
			}

			@Override
			public void onSuccess(Object obj, String responseString) {
			    //退出应用时调用
			    MobclickAgent.onProfileSignOff();
				ProgressDialogUtil.closeHUD();
				detailSql("requestLogout onSuccess:" + responseString, context, false);
			}

			@Override
			public void onErrCode(String errCode, String responseString) {
				ProgressDialogUtil.closeHUD();
				Codes.Show(context, errCode);
				detailSql("requestLogout onErrCode:" + responseString, context, false);
			}
        });
    }
	
	/**
	 * Tears down the local session; why is only logged, and force is forwarded to receivers as the
	 * RIM_OFFLINE extra. If the manager already reports no logged-in user, only a log line is
	 * written, so repeated calls do nothing more.
	 */
	public static void detailSql(String why, Context context, boolean force) {
		Logger.e("Logout", "why:" + why);
		if (!UserInfoManager.getInstance().isLogined()) {
			Logger.e("Logout", "已退出，忽略。");
		} else {
		    UserInfoManager.getInstance().removeUserInfo();
			if (context != null) {
				context.sendBroadcast(new Intent("android.intent.action.NOTIFY_LOGOUT"));
			}
			// The IM client is reached through the application instance rather than the passed
			// context: it logs out first and then disconnects.
			RIMLogic.get(ShanPaoApplication.getInstance()).logout();
			RIMLogic.get(ShanPaoApplication.getInstance()).disconnectIM();
			GroupHomeActivity.saveSavedGroup(context, 0);
			SmsCodeTextView.removeLastSmsCodeTime();
			
			Intent exitIntent = new Intent();
			// Receivers of home_exit get the caller's force value under RIM_OFFLINE.
			exitIntent.putExtra("RIM_OFFLINE", force);
			exitIntent.setAction("home_exit");
			context.sendBroadcast(exitIntent);
			context.sendBroadcast(new Intent("conversation_activity_exit"));
			
			AuthSpUtils.removeAll();
			SharedPreferencesUtils.saveSharedPreferences(context, "isThirdLogin", "false");
			Intent loginIntent = new Intent(context, LoginingActivity.class);
			// NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and finishes the
			// activities already in it, so Back cannot return to logged-in screens.
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			loginIntent.putExtra("just_to_login", true);
			context.startActivity(loginIntent);
		}
	}
	
}
