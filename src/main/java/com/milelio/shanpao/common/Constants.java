/*
 * Collects app-wide values in one place: integer codes for activity flags, handler messages and
 * request outcomes, server base addresses, and non-final static fields that any class can read and
 * reassign as shared global state. Nested classes group the string codes for server results,
 * login, password change, checkboxes and login type, plus integer log types. Reading any field
 * first loads the class, and that is when PATH is computed.
 */
package com.milelio.shanpao.common;

import android.os.Environment;

/**
 * 通用常量类
 */
public class Constants {

	/**
	 * Marks that no flag is set; it is negative, so it cannot clash with the positive flag values
	 * below.
	 */
	public static final int NOFLAG = -1;
	public static final int DESTORY_CURRENT_ACTIVITY_FLAG = 1002;
	//碳积分查看详情包含二级页面
	public static final int BACK_ACTIVITY_TWO_FLAG = 1001;
	public static final int BACK_ACTIVITY_FLAG = 1000;

	public static final int REFRESH_VIEW = 103;

	public static final int REQUEST_DATA = 100;

	public static final int NO_HTTP_ALIVE = 101;

	public static final int NO_OPEN_NETWORK = 102;

	/**
	 * Has the same value as FusionCode.RETURN_JSONOBJECT (300), and 301 below matches
	 * FusionCode.RETURN_JSONARRAY, so a handler that receives codes from both classes sees them as
	 * the same message.
	 */
	public static final int RETURN_JSONOBJECT_SUCCESS = 300;

	public static final int RETURN_JSONOBJECT_FAILED = 301;

	/**
	 * Ends without a slash, while DOWNLOAD_URL ends with one, so a path added here must start with
	 * its own separator.
	 */
	public static final String URL_PREFIX = "http://powerservice.example/MobileService/services/insideWS";

	public static final int FUEL_BURDEN_ID = 50001;
	
	/**
	 * Not final, so any class can reassign it; the boolean, int and String fields that follow are
	 * likewise shared mutable state.
	 */
	public static String APP_ID = "YOUR_WECHAT_APP_ID"; //微信id

	public static boolean isHomeCanHorizonalLeftScroll = true;

	public static boolean isHomeCanHorizonalRightScroll = true;

	public static int whereFromFlag = 1;

	public static final int GPS_GETINT = 1000101;

	public static boolean isWebViewScrollAtY = false;

	public static String isFirstLogin = "ISFRISTLOGIN";

	public static boolean isWebService = true;
	/**
	 * Computed once from the external storage directory when the class loads, so a later change of
	 * storage does not update it unless the field is reassigned.
	 */
	public static String PATH = Environment.getExternalStorageDirectory()
			+ "/powerhall";

	/**
	 * 缓存文件路径
	 */
	public static String CacheFilePath;

	public static final String DOWNLOAD_URL = "http://powerservice.example/MobileService/download/";

	public static boolean isNeedQuit;

	/**
	 * These codes are strings, so compare them with equals, not ==.
	 */
	public static class ServerResultType {
		public static final String SUCCESS = "1";
		public static final String FAIL = "0";
	}

	public static class LoginResultType {
		public static final String LOGIN_FAIL_USER_NO_EXIST = "2";
		public static final String LOGIN_PASSWORD_FAIL = "3";
		public static final String LOGIN_FAIL_ACCOUNT_LOCKED = "4";
		public static final String LOGIN_FAIL_ACCOUNT_FORBID = "5";
		public static final String LOGIN_PASSWORD_FAIL_INPUT_FIVE_ERROR = "6";
		public static final String LOGIN_FAIL_NO_ACTIVE = "7";
	}

	public static class ModifyPasswordResultType {
		public static final String INPUT_PARAM_ERROR = "2";
		public static final String OLD_PASSWORD_ERROR = "3";
	}

	public static class CheckBoxSelect {
		public static final String CHECKED = "1";
		public static final String UNCHECKED = "0";
	}

	public static class LoginType {
		public static final String LOGIN_COMMON = "0";
		public static final String LOGIN_MOBILE = "1";
		public static final String LOGIN_EMAIL = "2";
	}

	public static class ActionLogType {
		public static final int BOOT = 1;// 开机启动
		public static final int SHUTDOWN = 2;// 关机关闭
		public static final int APP_START = 3;// app启动
		public static final int APP_CLOSE = 4;// app关闭
		public static final int APP_LOGIN = 5;// app登录
		public static final int APP_LOGOUT = 6;// app退出
		public static final int APP_CLOSE_EXCEPTION = 7;// app关闭,原因多样
		public static final int NET_CLOSE_HAND = 8;// 断网
		public static final int NET_OPEN_HAND = 9;// 联网
		public static final int NET_CLOSE_AUTO = 10;// 自动断网
		public static final int NET_OPEN_AUTO = 11;// 自动联网
		public static final int OTHER = 12;// 其他
	}

	public static final int ASSIGNMENT_ADD_WHAT = 10002;
	public static final int ASSIGNMENT_RELASE_WHAT = 10003;
}
