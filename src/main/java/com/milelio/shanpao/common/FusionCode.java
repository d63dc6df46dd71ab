/*
 * Defines integer message codes in ranges: download events 3000 to 3005, upload events 4000 to
 * 4005, results 300 to 302 by payload type, and errors 500, 520 and 521, plus connection timeouts.
 * The download and upload ranges keep the same order (start, refresh, progress, success, failure,
 * cancel), so the last digit carries that meaning.
 */
package com.milelio.shanpao.common;

import android.net.Uri;

/**
 * Result codes 300 and 301 equal Constants.RETURN_JSONOBJECT_SUCCESS and RETURN_JSONOBJECT_FAILED,
 * so a handler that takes codes from both classes cannot tell a JSONArray result from a failure.
 */
public class FusionCode {

	/**
	 * 请求取消
	 */
	public static final int MSG_REQUEST_CANCLE = 0;
	/**
	 * 开始下载
	 */
	public static final int MSG_DOWNLOAD_START = 3000;

	/**
	 * 下载刷新
	 */
	public static final int MSG_DOWNLOAD_REFRESH = 3001;

	/**
	 * 下载进度
	 */
	public static final int MSG_DOWNLOAD_PROCESS = 3002;

	/**
	 * 下载成功
	 */
	public static final int MSG_DOWNLOAD_SUCCESS = 3003;

	/**
	 * 下载失败
	 */
	public static final int MSG_DOWNLOAD_FAILED = 3004;

	/**
	 * 下载取消
	 */
	public static final int MSG_DOWNLOAD_CANCLED = 3005;
	
	/**
	 * 开始上传
	 */
	public static final int MSG_UPLOAD_START = 4000;

	/**
	 * 上传刷新
	 */
	public static final int MSG_UPLOAD_REFRESH = 4001;

	/**
	 * 上传进度
	 */
	public static final int MSG_UPLOAD_PROCESS = 4002;

	/**
	 * 上传成功
	 */
	public static final int MSG_UPLOAD_SUCCESS = 4003;

	/**
	 * 上传失败
	 */
	public static final int MSG_UPLOAD_FAILED = 4004;

	/**
	 * 上传取消
	 */
	public static final int MSG_UPLOAD_CANCLED = 4005;
	
	/**
	 * 正常返回JSONObject
	 */
	public static final int RETURN_JSONOBJECT = 300;
	
	/**
	 * 正常返回JSONArray
	 */
	public static final int RETURN_JSONARRAY = 301;
	
	/**
	 * 正常返回Bitmap
	 */
	public static final int RETURN_BITMAP = 302;
	
	/**
	 * 请求异常
	 */
	public static final int NETWORK_ERROR = 500;
	
	/************************状态码序列号start*****************************/

	/**
	 * 
	 * 请求异常(连接超时)
	 */
	public static final int NETWORK_TIMEOUT_ERROR = 520;
	/**
	 * 请求异常(取消请求)
	 */
	public static final int NETWORK_CANCLE = 521;
	/************************状态码序列号end*****************************/
	
	
	/**
	 * 请求连接超时时间
	 */
	public static final int MAX_CONNECTION_TIMEOUT = 10000;

	/**
	 * 下载连接请求超时时间
	 */
	public static final int DOWNLOAD_CONNECTION_TIMEOUT = 60000;

	/**
	 * 上传全局请求超时时间
	 */
	public static final int MAX_UPLOAD_TIMEOUT = 30000;

	// 接入点定义
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");// 获取当前代理地址
}
