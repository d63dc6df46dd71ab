/*
 * Abstract callback for a share result: success response text, or an error code and message.
 */
package com.milelio.shanpao.common.three;

/**
 * 分享回调
 * 
 */
public abstract class ShareCallBack {

	public abstract void onSuccess(String response);
	
	public abstract void onErrCode(String errCode,String error_msg);
}
