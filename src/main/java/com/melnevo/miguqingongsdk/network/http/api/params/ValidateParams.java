package com.melnevo.miguqingongsdk.network.http.api.params;

import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;
import com.melnevo.miguqingongsdk.sdk.SettingDP;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用上报的正文：加上最近一次进入与离开的时间（毫秒）。
 */
public class ValidateParams extends RequestParams {

	@Override
	public JSONObject toJson(ApiRequest request) throws JSONException {
		JSONObject json = super.toJson(request);
		json.put("startTime", SettingDP.getPageStartTime(request.getContext()));
		json.put("exitTime", SettingDP.getPageExitTime(request.getContext()));
		return json;
	}
}
