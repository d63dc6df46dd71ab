/*
 * Splash entry screen that logs an app-open analytics event and then decides where the user goes
 * next. The event carries device identifiers, plus the CMCC account IDs when the auth type is 1.
 * On a first start it preloads the guide images into the bitmap cache. A logged-in user with an
 * unfinished outdoor or indoor run goes straight to HomeActivity. Everyone else goes through
 * toNextActivity to FirstActivityNew, and logged-in, non-third-party users also fire an
 * implicit-auth request.
 */
package com.milelio.shanpao.ui.first;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.core.sport.RunCollectPreferences;
import com.milelio.shanpao.core.user.UserInfoManager;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.thirdauth.AuthInfoManager;
import com.milelio.shanpao.thirdauth.miguauth.MiguAuthUtils;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthReq;
import com.milelio.shanpao.ui.cmcc.bean.ImplicitAuthRsp;
import com.milelio.shanpao.ui.cmcc.net.MobileHttp;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunActPreferences;
import com.milelio.shanpao.ui.motion.indoorrun.IndoorRunStateEnum;

import io.rong.common.DeviceUtils;

public class AppLoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stays null unless the auth type is 1, so both usercenter fields in the event are then
		// sent as null.
		AuthInfoManager.CmccAccountInfo cmccAuthInfo = null;
		if(AuthInfoManager.getAuthType() == 1) {
			cmccAuthInfo = AuthInfoManager.getCmccAuthInfo();
		}
		Analy.onEvent(this,"openAPP","imei",DeviceUtils.getDeviceIMEI(this),"imsi",DeviceUtils.getDeviceIMSI(this),
				"usercenter_uid",(cmccAuthInfo != null ? cmccAuthInfo.getIdentityID() : null),
				"usercenter_passid",(cmccAuthInfo != null ? cmccAuthInfo.getPassID() : null));

		String firstStart = SharedPreferencesUtils.getSharedPreferences(this,
				"firstStart", "true");
		// Only the exact text "true" triggers the preload. Any exception is caught and printed so
		// a failed image never blocks startup.
		if ("true".equals(firstStart)) {
			try {
				for (int res : GuideActivity.GUIDE_PIC_ID_LIST) {
					BitmapCache.loadBitmap(res);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		initData();
		if(MiguAuthUtils.isEnabled()) {
			MiguAuthUtils.startAgentEngine();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void initData() {
		if (UserInfoManager.getInstance().isLogined()) {
			UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
			final RunCollectPreferences preferences = RunCollectPreferences.getRunCollectPreferences(this);
			IndoorRunActPreferences indoorPreference = new IndoorRunActPreferences(this);
			// Either a current outdoor run or an indoor session not in STOP counts as an
			// unfinished workout, so the splash and login flow is bypassed and the app resumes on
			// the home screen.
			if (preferences.getCurrIsRun() || indoorPreference.getSportState() != IndoorRunStateEnum.STOP) {
				Intent localIntent = new Intent(this, HomeActivity.class);
				startActivity(localIntent);
			} else {
				toNextActivity();
			}
			// toNextActivity already calls finish() itself; this call is what closes the screen in
			// the HomeActivity branch.
			finish();
			// finish() does not end this method, so the request below is still posted after
			// navigation. Only accounts with is_third 0 and a non-null user name send it.
			if (userInfo.getIs_third() == 0 && userInfo.getUser_name() != null) {
				try {
					MobileHttp.getInstance().post(new ImplicitAuthReq(userInfo.getUser_name()),
							new ResCallBack<ImplicitAuthRsp>() {
								@Override
								public void onFailure(int statusCode, String responseString, Throwable throwable) {

								}

								@Override
								public void onSuccess(ImplicitAuthRsp implicitAuthRsp, String responseString) {

								}

								@Override
								public void onErrCode(String code, String responseString) {

								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			toNextActivity();
		}
	}
	/**
	 * NEW_TASK together with CLEAR_TASK makes FirstActivityNew the root of a fresh task, so Back
	 * cannot return to this loading screen.
	 */
	void toNextActivity(){
		Intent intent = new Intent();
		intent.setClass(this, FirstActivityNew.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
