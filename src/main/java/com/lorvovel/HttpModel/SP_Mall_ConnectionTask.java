package com.lorvovel.HttpModel;

import android.app.Application;
import android.os.Handler;

import com.milelio.shanpao.common.net.httpmanage.IStatusListener;
import com.utils.threadpool.TaskObject;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 一次商城 HTTP 请求（GET，或带表单、多段表单、原始数据的 POST）。服务器回的是 JSON 对象时以 300
 * 交给 handler（obj 为 JSONObject），否则以 304 交出原文（加密的数据）；HTTP 出错与连接失败报给
 * IStatusListener.onConnError，超时报给 onTimeOut。
 */
public class SP_Mall_ConnectionTask implements TaskObject {

	private final IStatusListener listener;
	private final int connectTimeout;
	private final int readTimeout;
	private final Handler handler;
	private final int connectType;
	private final boolean get;
	private String httpUrl;
	private Application application;
	private byte[] dataBuf;
	private HttpEntity formData;

	public SP_Mall_ConnectionTask(IStatusListener listener, int connectTimeout, int readTimeout,
			Handler handler, int connectType, boolean get) {
		this.listener = listener;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.handler = handler;
		this.connectType = connectType;
		this.get = get;
	}

	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public void setDataBuf(byte[] dataBuf) {
		this.dataBuf = dataBuf;
	}

	public void setFormData(HttpEntity formData) {
		this.formData = formData;
	}

	public void setForm_params_entity(UrlEncodedFormEntity entity) {
		this.formData = entity;
	}

	@Override
	public void runTask() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(httpUrl).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (!get) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				if (formData != null && formData.getContentType() != null) {
					conn.setRequestProperty("Content-Type", formData.getContentType().getValue());
				}
				OutputStream out = conn.getOutputStream();
				if (formData != null) {
					formData.writeTo(out);
				} else if (dataBuf != null) {
					out.write(dataBuf);
				}
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				listener.onConnError(code, "HTTP " + code);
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
			String body = new String(bos.toByteArray(), "UTF-8");
			JSONObject json = null;
			try {
				json = new JSONObject(body);
			} catch (Exception notJson) {
				// 不是 JSON：加密的数据
			}
			if (json != null) {
				handler.sendMessage(handler.obtainMessage(300, json));
			} else {
				handler.sendMessage(handler.obtainMessage(304, body));
			}
		} catch (SocketTimeoutException e) {
			listener.onTimeOut(connectType, e.toString());
		} catch (Exception e) {
			listener.onConnError(connectType, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
