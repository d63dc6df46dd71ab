package com.milelio.shanpao.model.request;

/**
 * 绑定手机并设置交易密码：取验证码与提交密码两个请求的 body 参数
 */
public class BindSetSealRequestBean {

	private String cmd;
	private String opt;
	private int user_id;
	private String user_token;
	private String phone;
	private String code;
	private String deal_password;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDeal_password() {
		return deal_password;
	}

	public void setDeal_password(String deal_password) {
		this.deal_password = deal_password;
	}
}
