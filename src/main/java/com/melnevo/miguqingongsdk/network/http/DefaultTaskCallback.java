package com.melnevo.miguqingongsdk.network.http;

import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;
import com.melnevo.miguqingongsdk.network.http.task.OnActivateAppListener;
import com.melnevo.miguqingongsdk.network.http.task.TaskCallback;

import org.json.JSONObject;

/**
 * 激活请求的结果交给 NetworkManager 记下的监听：服务器回 code 0 为激活成功，1 为此前已激活，
 * 其余为失败（提示取 msg）；请求失败也是失败。报告后允许下一次激活。
 */
class DefaultTaskCallback implements TaskCallback {

	static final int CODE_SUCCESS = 0;
	static final int CODE_ACTIVATED = 1;

	@Override
	public void onSuccess(ApiRequest request, JSONObject result) {
		OnActivateAppListener listener = finish();
		if (listener == null) {
			return;
		}
		int code = result.optInt("code", -1);
		if (code == CODE_SUCCESS) {
			listener.onSuccess();
		} else if (code == CODE_ACTIVATED) {
			listener.onHasActivated();
		} else {
			listener.onError(result.optString("msg"));
		}
	}

	@Override
	public void onFailure(ApiRequest request, String error) {
		OnActivateAppListener listener = finish();
		if (listener != null) {
			listener.onError(error);
		}
	}

	private static OnActivateAppListener finish() {
		synchronized (NetworkManager.lock) {
			NetworkManager.activating = false;
			OnActivateAppListener listener = NetworkManager.activateListener;
			NetworkManager.activateListener = null;
			return listener;
		}
	}
}
