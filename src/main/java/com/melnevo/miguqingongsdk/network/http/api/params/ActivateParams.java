package com.melnevo.miguqingongsdk.network.http.api.params;

import com.melnevo.miguqingongsdk.network.http.api.request.ActivateRequest;
import com.melnevo.miguqingongsdk.network.http.api.request.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活请求的正文：加上激活码。
 */
public class ActivateParams extends RequestParams {

	@Override
	public JSONObject toJson(ApiRequest request) throws JSONException {
		JSONObject json = super.toJson(request);
		json.put("activeCode", ((ActivateRequest) request).getActiveCode());
		return json;
	}
}
