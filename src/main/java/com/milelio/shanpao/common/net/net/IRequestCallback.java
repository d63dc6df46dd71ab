package com.milelio.shanpao.common.net.net;

/***
 * 请求回调接口类
 * Class IRequestCallback  
 *
 */
public interface IRequestCallback {
	/***
	 * 访问错误回调
	 * @param code
	 * @param msh
	 */
	public abstract void onError(int code,String msh );
	/***
	 * 访问超时回调
	 * @param code
	 * @param msg
	 */
	public abstract void onTimeOut(int code,String msg);
	/***
	 * 网络连接错误回调
	 * @param code
	 * @param msg
	 */
	public abstract void onConnError(int code ,String msg);

}
