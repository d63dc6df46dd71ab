package com.project.utils;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 赛事报名模块共用的一个异步 HTTP 客户端。
 */
public class HttpUtils_2 {

	private static AsyncHttpClient client;

	public static synchronized AsyncHttpClient getClient() {
		if (client == null) {
			client = new AsyncHttpClient();
		}
		return client;
	}
}
