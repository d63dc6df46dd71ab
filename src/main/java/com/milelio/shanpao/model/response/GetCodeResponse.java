package com.milelio.shanpao.model.response;

/**
 * 获取验证码的应答（由 net.Parser 从应答 JSON 填充）
 */
public class GetCodeResponse {

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
