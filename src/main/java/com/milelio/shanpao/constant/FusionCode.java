/*
 * Integer constants, marked deprecated, grouped into HTTP result-handling modes (300 to 302),
 * request outcome codes (500, 520, 521), timeouts in milliseconds, and handler message codes.
 * Download and upload messages follow the same start, refresh, progress, success, failed,
 * cancelled order at offsets 0 to 5, so 3002 and 4002 are both progress and the thousands digit
 * tells the two flows apart.
 */
package com.milelio.shanpao.constant;

/**
 * @Title: FusionCode.java
 * @Package com.milelio.shanpao.constant
 * @Description: Fusion系统信息类
 */
@Deprecated
public class FusionCode {

	/** HttpException处理方式 **/
	public static final int RETURN_JSONOBJECT = 300;
	public static final int RETURN_JSONARRAY = 301;
	public static final int RETURN_BITMAP = 302;
	
	/** HttpRequest处理结果定义 **/
	public static final int NETWORK_ERROR = 500;
	public static final int NETWORK_TIMEOUT_ERROR = 520;
	public static final int NETWORK_CANCLE = 521;
	
	/** HttpRequest一些参数定义 **/
	public static final int MAX_CONNECTION_TIMEOUT = 10 * 1000;// 10s
	public static final int MAX_UPLOAD_TIMEOUT = 30 * 1000;// 30s
	public static final int DOWNLOAD_CONNECTION_TIMEOUT = 3 * 60 * 1000;// 3min
	
	/** 线程 **/
	public static final int MSG_REQUEST_CANCLE = 0;
	/** 下载 **/
	public static final int MSG_DOWNLOAD_START = 3000;
	public static final int MSG_DOWNLOAD_REFRESH = 3001;
	public static final int MSG_DOWNLOAD_PROCESS = 3002;
	public static final int MSG_DOWNLOAD_SUCCESS = 3003;
	public static final int MSG_DOWNLOAD_FAILED = 3004;
	public static final int MSG_DOWNLOAD_CANCLED = 3005;
	/** 上传 **/
	public static final int MSG_UPLOAD_START = 4000;
	public static final int MSG_UPLOAD_REFRESH = 4001;
	public static final int MSG_UPLOAD_PROCESS = 4002;
	public static final int MSG_UPLOAD_SUCCESS = 4003;
	public static final int MSG_UPLOAD_FAILED = 4004;
	public static final int MSG_UPLOAD_CANCLED = 4005;


}
