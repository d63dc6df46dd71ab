/*
 * Plain mutable holder for a request's user token, user id, opt and cmd, each read and written
 * through its own getter and setter; user_id stays 0 until it is set.
 */
package com.milelio.shanpao.ui.setting.bean;

public class SetChartReq {
	private String user_token;
	private int user_id;
	private String opt;
	private String cmd;

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public String getCmd() {
		return cmd;
	}

	public String getOpt() {
		return opt;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getUser_token() {
		return user_token;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
