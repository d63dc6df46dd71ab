/*
 * Static entry points for the host app: init hands the app id, key and channel to SettingDP with
 * an empty fourth argument, activateApp shows or skips the activation screen, and
 * validateStart/validateStop bracket one page visit.
 */
package com.melnevo.miguqingonglib;

import android.app.Activity;

import com.melnevo.miguqingonglib.activity.MiGuQinGongActivity;
import com.melnevo.miguqingongsdk.network.http.task.OnActivateAppListener;
import com.melnevo.miguqingongsdk.sdk.SettingDP;

public class MiGuQinGong {

	public static void init(String appId, String appKey, String channelId){
		SettingDP.init(appId, appKey, channelId, "");
	}
	
	public static void activateApp(Activity context, OnActivateAppListener activateListener){
		MiGuQinGongActivity.startMiGuQinGongActivity(context, activateListener);
	}
	
	public static void validateStart(Activity context){
		MiGuQinGongActivity.validateStart(context);
	}
	
	/**
	 * Call on the same activity passed to validateStart; this records the exit time and then sends
	 * the access report.
	 */
	public static void validateStop(Activity context){
		MiGuQinGongActivity.validateStop(context);
	}
	
}
