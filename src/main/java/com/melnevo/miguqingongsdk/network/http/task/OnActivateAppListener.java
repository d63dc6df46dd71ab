package com.melnevo.miguqingongsdk.network.http.task;

/**
 * 激活结果：激活成功、激活失败（附提示）、用户取消、此前已激活过。
 */
public interface OnActivateAppListener {

	void onSuccess();

	void onError(String errMsg);

	void onCancel();

	void onHasActivated();
}
