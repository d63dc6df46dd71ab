package com.melnevo.miguqingongsdk.network.http.api.request;

import android.content.Context;

import cn.zendarel.component.network.NetworkConfig;

/**
 * 轻共接口的一个请求：接口地址（服务器地址取自 NetworkConfig）与发起请求的上下文。
 */
public abstract class ApiRequest {

	protected final Context context;

	protected ApiRequest(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** 接口路径，如 "activate" */
	protected abstract String getPath();

	public String getUrl() {
		return NetworkConfig.server() + "/qingong/" + getPath();
	}
}
