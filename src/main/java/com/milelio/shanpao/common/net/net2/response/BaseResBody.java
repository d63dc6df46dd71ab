/*
 * Holds the three top-level string fields of a JSON response envelope: the result code, the data
 * payload and an optional error message. parse fills one from raw JSON text.
 */
package com.milelio.shanpao.common.net.net2.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResBody {
	protected String result_err_msg;//可有可无，错误信息
	protected String result;//结果码
	protected String data;//响应结果

	public String getResult_err_msg() {
		return result_err_msg;
	}
	public void setResult_err_msg(String result_err_msg) {
		this.result_err_msg = result_err_msg;
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	/**
	 * Throws JSONException when the text is not a valid JSON object; the caller must handle it.
	 */
	public static BaseResBody parse(String result) throws JSONException{
		BaseResBody bean = new BaseResBody();
		JSONObject jsonObject = new JSONObject(result);
		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// leaves the field as Java null.
		if (!jsonObject.isNull("result")) {
			bean.setResult(jsonObject.getString("result"));
		}
		
		if (!jsonObject.isNull("data")) {
			bean.setData(jsonObject.getString("data"));
		}
		
		if (!jsonObject.isNull("result_err_msg")) {
			bean.setResult_err_msg(jsonObject.getString("result_err_msg"));
		}
		
		return bean;
	}
}
