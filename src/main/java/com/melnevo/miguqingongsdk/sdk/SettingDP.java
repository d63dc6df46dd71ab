package com.melnevo.miguqingongsdk.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻共的设置：应用编号、密钥、渠道号（init 设定），以及最近一次进入与离开页面的时间（存在偏好里）。
 */
public class SettingDP {

	private static final String PREFS = "qg_setting_dp";
	private static final String KEY_START = "page_start_time";
	private static final String KEY_EXIT = "page_exit_time";

	private static String appId;
	private static String appKey;
	private static String channelId;

	public static void init(String appId, String appKey, String channelId, String reserved) {
		SettingDP.appId = appId;
		SettingDP.appKey = appKey;
		SettingDP.channelId = channelId;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void pageStartTime(Context context) {
		prefs(context).edit().putLong(KEY_START, System.currentTimeMillis()).commit();
	}

	public static void pageExitTime(Context context) {
		prefs(context).edit().putLong(KEY_EXIT, System.currentTimeMillis()).commit();
	}

	public static long getPageStartTime(Context context) {
		return prefs(context).getLong(KEY_START, 0);
	}

	public static long getPageExitTime(Context context) {
		return prefs(context).getLong(KEY_EXIT, 0);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
