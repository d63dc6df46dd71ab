package com.melnevo.miguqingongsdk.network.http.task;

import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;

import org.json.JSONObject;

/**
 * 一次接口请求的结果：服务器回的 JSON，或失败的原因。在执行请求的后台线程上调用。
 */
public interface TaskCallback {

	void onSuccess(ApiRequest request, JSONObject result);

	void onFailure(ApiRequest request, String error);
}
