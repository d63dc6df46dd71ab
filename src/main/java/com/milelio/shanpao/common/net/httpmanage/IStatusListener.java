package com.milelio.shanpao.common.net.httpmanage;

public interface IStatusListener {

	/**
	 * 网络错误，port、url等信息错误
	 * 
	 * @param code
	 * @param msg
	 */
	public void onConnError(int code, String msg);

	/**
	 * 网络超时
	 */
	public void onTimeOut(int code, String msg);

	/**
	 * 请求超时导致客户端取消
	 */
	public void onCancle(int code, String msg);

}
