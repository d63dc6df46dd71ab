package com.melnevo.miguqingongsdk.network.http.api.request;

import android.content.Context;

/**
 * 用激活码激活本应用。
 */
public class ActivateRequest extends ApiRequest {

	private final String activeCode;

	public ActivateRequest(Context context, String activeCode) {
		super(context);
		this.activeCode = activeCode;
	}

	public String getActiveCode() {
		return activeCode;
	}

	@Override
	protected String getPath() {
		return "activate";
	}
}
