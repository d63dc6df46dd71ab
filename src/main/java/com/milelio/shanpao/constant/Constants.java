/*
 * Process-wide values: mutable static flags that screens read and write, Handler message codes,
 * server URLs, and nested classes of int and string codes. Static fields are initialized when the
 * class is first used, so APP_ID and PATH are computed once, at that moment.
 */
package com.milelio.shanpao.constant;

import android.os.Environment;

import com.milelio.shanpao.common.three.login.LoginOfThird;

/**
 * 全局常量
 * 
 */
public class Constants {
	/**
	 * Not final, so any class can flip it, and the value lasts only as long as the process.
	 */
	public static boolean isNeedQuit = false;
	
	/** 微信登录使用的APP_ID */
	public static String APP_ID = LoginOfThird.WEIXIN_APP_ID();
	public static final String DOWNLOAD_URL = "http://95598.js.sgcc.com.cn/MobileService/download/";
	// 这里是URL路径
	public static final String URL_PREFIX = "http://95598.js.sgcc.com.cn/MobileService/services/insideWS";
	
	/**
	 * The two scroll flags start true and are plain shared booleans, so a change made by one
	 * screen is seen by every later reader.
	 */
	public static boolean isHomeCanHorizonalLeftScroll = true;
	
	public static boolean isHomeCanHorizonalRightScroll = true;
	
	//-------------------------------------Handler消息常用收录------------------------------------------
	public static final int REQUEST_DATA = 100;//网络请求返回数据完成消息

	/**
	 * The Handler codes here sit in separate bands (100–103, 300–301, 1000–1002, 10002–10003,
	 * 50001, 1000101 and -1), so they stay distinct in one switch; a new code should avoid all of
	 * them.
	 */
	public static final int GPS_GETINT = 1000101;

	public static final int NO_HTTP_ALIVE = 101;//网络无法连接消息

	public static final int NO_OPEN_NETWORK = 102;//提示打开网络消息

	public static final int REFRESH_VIEW = 103;//刷新UI消息

	public static final int BACK_ACTIVITY_FLAG = 1000;
	
	public static final int BACK_ACTIVITY_TWO_FLAG = 1001;
	
	public static final int DESTORY_CURRENT_ACTIVITY_FLAG = 1002;//不要把当前页面添加到历史信息记录
	
	public static final int ASSIGNMENT_ADD_WHAT = 10002;
	
	public static final int ASSIGNMENT_RELASE_WHAT = 10003;
	
	public static final int NOFLAG = -1;  //在没有taskid的情况下，activity走onPause/onResume时使用
	
	public static final int FUEL_BURDEN_ID = 50001; //油耗排名标识

	public static int whereFromFlag = 1;//页面跳转标识

	public static boolean isWebViewScrollAtY = false;//在专题和新闻列表的标识
	
	/**
	 * Despite its is- prefix, this is a String key, not a flag; it is not final, so reassigning it
	 * changes the key used by every later access.
	 */
	public static String isFirstLogin = "ISFRISTLOGIN";//第一次登录标识

	public static boolean isWebService = true; //实联机数据
	public static final int RETURN_JSONOBJECT_SUCCESS = 300;//成功返回JSONObject
	public static final int RETURN_JSONOBJECT_FAILED = 301;//失败返回空JSONObject
	
	/**
	 * It has no initializer, so it stays null until some code assigns it.
	 */
	public static String CacheFilePath;
	//系统缓存文件路径
	public static String PATH = Environment.getExternalStorageDirectory() + "/powerhall";
	
	// 动作类型
	public static class ActionLogType {
		/**
		 * Action types run from 1 to 12 without gaps, so a new type would take 13.
		 */
		public static final int BOOT = 1;// BOOT: 开机，生成 actionData:version,seq（应用版本，开机序号，版本改变后此序号归1）
		public static final int SHUTDOWN = 2;//SHUTDOWN: 关机（程序运行中），actionData:运行期间 usage:记录应用 goingOn 状态的起始时间点 seq
		public static final int APP_START = 3;//APP_START: 应用启动，加 1 ，actionData:startupEplapsed:页面加载耗时时间
		public static final int APP_CLOSE = 4;//APP_CLOSE: 应用关闭，加 1
		public static final int APP_LOGIN = 5;//APP_LOGIN: 应用登陆 actionData:loginNum:登陆次数，loginName:用户姓名
		public static final int APP_LOGOUT = 6;//APP_LOGOUT: 应用注销 actionData:loginNum:登出次数，loginName:用户姓名
		public static final int APP_CLOSE_EXCEPTION = 7;//APP_CLOSE_EXCEPT 应用异常关闭，加 1 actionData:exception:累计异常次数，detail:异常信息
		public static final int NET_CLOSE_HAND = 8;//NET_CLOSE_HAND 网络手动关闭，加 1 actionData:net:累计手动网络关闭次数
		public static final int NET_OPEN_HAND = 9;//NET_OPEN_HAND 网络手动打开，加 1 actionData:net:累计手动网络打开次数
		public static final int NET_CLOSE_AUTO = 10;//NET_CLOSE_AUTO 网络自动关闭，加 1 actionData:net:累计自动网络关闭次数
		public static final int NET_OPEN_AUTO = 11;//NET_OPEN_AUTO 网络自动打开，加 1 actionData:net:累计自动网络打开次数
		public static final int OTHER = 12;// 其他
	}
	
	/**
	 * These codes are Strings, so compare them with equals rather than ==.
	 */
	public static class LoginType {
		public static final String LOGIN_COMMON = "0";
		public static final String LOGIN_MOBILE = "1";
		public static final String LOGIN_EMAIL = "2";
	}
	public static class LoginResultType {
		/**
		 * Result codes start at "2"; the values "0" and "1" are defined in ServerResultType.
		 */
		public static final String LOGIN_FAIL_USER_NO_EXIST = "2";// 用户不存在
		public static final String LOGIN_PASSWORD_FAIL = "3";// 密码错误
		public static final String LOGIN_FAIL_ACCOUNT_LOCKED = "4";// 账号已锁定
		public static final String LOGIN_FAIL_ACCOUNT_FORBID = "5";// 账号已禁用
		public static final String LOGIN_PASSWORD_FAIL_INPUT_FIVE_ERROR = "6";// 密码连续五次输入错误
		public static final String LOGIN_FAIL_NO_ACTIVE = "7";// 手机号未激活
	}
	
	//修改密码返回结果
	public static class ModifyPasswordResultType{
		public static final String INPUT_PARAM_ERROR = "2";// 入参错误
		public static final String OLD_PASSWORD_ERROR = "3";// 原密码错误
	}
	
	//核对服务器返回结果
	public static class ServerResultType{
		public static final String FAIL = "0";//失败
		public static final String SUCCESS = "1";//成功
	}
	
	//CheckBox选择
	public static class CheckBoxSelect{
		/**
		 * CHECKED and UNCHECKED use "1" and "0", the same strings as ServerResultType's SUCCESS
		 * and FAIL.
		 */
		public static final String CHECKED = "1";//选中
		public static final String UNCHECKED = "0";//未选择
		
	}
}
