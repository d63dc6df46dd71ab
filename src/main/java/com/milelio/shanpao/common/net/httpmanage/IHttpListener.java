/*
 * Callbacks a transfer reports to: an error with its code and message, a timeout, progress as
 * length against maxLength, and download start, pause, success and cancel.
 */
package com.milelio.shanpao.common.net.httpmanage;

public interface IHttpListener {
	public void onError(int code,String msg);

	public void onTimeout();

	public void onProgressChanged(long length, long maxLength);

	public void startDownloadCallback();
	
	public void pausedCallback();
	public void successDownloadCallback();
	public void canceledCallback();
}
