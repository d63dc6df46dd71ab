package com.milelio.shanpao.ui.home.sport;

/**
 * 运动首页两页（计步、跑步）数据的请求 (Public/appHome)，应答为 AppHomeResponse
 */
public class AppHomeRequest {

	private String cmd = "Public";
	private String opt = "appHome";
	private int user_id;
	private String user_token;

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
}
