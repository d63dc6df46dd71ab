package com.melnevo.miguqingongsdk.network.http.api.request;

import android.content.Context;

/**
 * 上报一次使用（进入与离开的时间），供服务器验证合法性。
 */
public class ValidateAccessRequest extends ApiRequest {

	public ValidateAccessRequest(Context context) {
		super(context);
	}

	@Override
	protected String getPath() {
		return "validate";
	}
}
