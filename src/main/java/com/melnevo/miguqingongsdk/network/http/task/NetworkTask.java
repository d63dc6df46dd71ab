package com.melnevo.miguqingongsdk.network.http.task;

import android.content.Context;

import com.melnevo.miguqingongsdk.network.http.api.params.RequestParams;
import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 把请求参数以 JSON 正文 POST 到请求的地址，把回的 JSON 交给回调（回调为空时不报告结果）。
 */
public class NetworkTask implements Runnable {

	private final ApiRequest request;
	private final RequestParams params;
	private final TaskCallback callback;
	private final Context context;

	public NetworkTask(ApiRequest request, RequestParams params, TaskCallback callback, Context context) {
		if (request == null || params == null || context == null) {
			throw new NullPointerException("request, params and context are required");
		}
		this.request = request;
		this.params = params;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			byte[] body = params.toJson(request).toString().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				fail("HTTP " + code);
				return;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				bos.write(buffer, 0, n);
			}
			in.close();
			JSONObject result = new JSONObject(new String(bos.toByteArray(), "UTF-8"));
			if (callback != null) {
				callback.onSuccess(request, result);
			}
		} catch (Exception e) {
			fail(e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(String error) {
		if (callback != null) {
			callback.onFailure(request, error);
		}
	}
}
