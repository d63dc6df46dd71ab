/*
 * Holds result constants. The integer error codes have the same values as those in
 * NetWorkResponCodes. SUCCESS is the string "10000", which BaseRequest compares against cached
 * results. The nested RESPONSE_CODE class holds six-digit string codes.
 */
package com.milelio.shanpao.common.net.net;

public class MessageResponCodes {
	/***
	 * 错误代码
	 * 
	 */
	public final static int XML_PARSER_ERROR = 1;// XML解析错误
	/**
	 * This int code has the same value as NetWorkResponCodes.OTHER_ERROR.
	 */
	public final static int OTHER_ERROR = -1;// 其它错误
	public final static int NETWORK_ERROR = 600;// 网络错误
	public final static int NETWORK_TIMEOUT_ERROR = 601;// 网络连接超时错误
	public final static int MAX_ROW_COUNT = 4000;// 最大行数
	public final static int ATTENDANCELEAVE_FAIL = 2; // 签到离开失败
	public final static int CODE_USERID_PWD_ERROR = 444; // 用户名或密码错误
	public final static int CODE_COMMON_NOCMD = 99; // 无此操作
	public final static int CODE_COMMON_DBFAILED = 101; // 数据库操作错误
	public final static int CODE_SOS_OPERATORED = 10012; // 已经解除警报或发送警报了
	
	public final static int CODE_COLLECT_DEVCIE_QIUT_FAIL = 10011; // 退出设备失败
	public final static int CODE_COLLECT_DEVCIE_QIUT_SUCCESS = 10010;//退出设备成功

	public final static int CODE_COMMON_QOFAILED = 102; // 查询错误
	public final static int CODE_COMMON_ElEFAILED = 103; // 网络数据错误
	public final static int CODE_COMMON_BUSFAILED = 104; // 业务错误
	public final static int CODE_COMMON_SERVERERROR = 105; // 服务器错误
	
	/**
	 * This is a string, unlike NetWorkResponCodes.SUCCESS, which is the int 0. BaseRequest
	 * compares it without regard to case against ResponseBean.getResult().
	 */
	public final static String SUCCESS = "10000";

	/**
	 * These six-digit strings repeat the values in NetWorkResponCodes.RESPONSE_CODE.
	 */
	public final class RESPONSE_CODE {
		/**
		 * 错误代码为000000执行成功
		 */
		public static final String SUCCESS = "000000";
		/**
		 * 服务器端执行操作失败
		 */
		public static final String SERVER_FAILED = "000001";
		/**
		 * 登陆用户不存在
		 */
		public static final String LOGIN_NO_USER = "001001";
		/**
		 * 用户密码不正确
		 */
		public static final String LOGIN_PSWD_ERROR = "001002";
	}

}
