package com.lorvovel.HttpModel;

/**
 * 商城请求的结果：成功时给出服务器数据（JSON 文本），失败时给出提示。
 */
public interface HttpCallback {

	void onSuccess(String jsonString);

	void onFailed(String arg);
}
