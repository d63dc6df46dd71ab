/*
 * Request body whose cmd and opt are preset to fixed strings; CharityAllInterface.getWelfareUser
 * fills user_id and user_token from the current UserInfo.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class WelfareUser implements SPSerializable {

	public String cmd = "welfareUser";
	public String opt = "getUserInfo";

	private long user_id;

	private String user_token;

	public String getUser_token() {
		return user_token;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
