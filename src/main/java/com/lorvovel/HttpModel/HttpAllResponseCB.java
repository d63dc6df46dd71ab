package com.lorvovel.HttpModel;

/**
 * 商城请求的原始结果：成功时给出服务器回的整个 JSON（不校验 success 字段），失败时给出提示。
 */
public interface HttpAllResponseCB {

	void onSuccess(String response);

	void onFailed(String arg);
}
