package com.milelio.shanpao.model.response;

/**
 * The envelope of every server reply: the result code and the data part as raw JSON text.
 */
public class ResponseBean {

	public String result;
	public String data;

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
}
