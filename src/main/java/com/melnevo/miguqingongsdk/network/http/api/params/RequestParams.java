package com.melnevo.miguqingongsdk.network.http.api.params;

import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;
import com.melnevo.miguqingongsdk.sdk.SettingDP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求正文：每个请求都带应用编号、应用密钥与渠道号（SettingDP.init 设定），子类再加自己的字段。
 */
public class RequestParams {

	public JSONObject toJson(ApiRequest request) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appId", SettingDP.getAppId());
		json.put("appKey", SettingDP.getAppKey());
		json.put("channelId", SettingDP.getChannelId());
		return json;
	}
}
