/*
 * Base for JSON request bodies that Gson writes under the names user_id, user_token, cmd and opt;
 * both constructors take the identity from the current UserInfo.
 */
package com.milelio.shanpao.ui.motion.motionresult;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.google.gson.annotations.SerializedName;

public class CommonRequest {
	/**
	 * 用户id
	 */
	@SerializedName("user_id")
	public long userId;
	/**
	 * 用户token
	 */
	@SerializedName("user_token")
	public String userToken;
	/**
	 * 模块名
	 */
	@SerializedName("cmd")
	public String cmd;
	/**
	 * 操作对象
	 */
	@SerializedName("opt")
	public String opt;

	protected CommonRequest(String cmd, String opt) {
		this.userId = UserInfo.get().getUser_id();
		this.userToken = UserInfo.get().getUser_token();
		this.cmd = cmd;
		this.opt = opt;
	}

	/**
	 * userId is first read from UserInfo and then replaced by targetUserId, so the body carries
	 * the target's id with the current user's token.
	 */
	protected CommonRequest(String cmd, String opt, long targetUserId) {
		this.userId = UserInfo.get().getUser_id();
		this.userToken = UserInfo.get().getUser_token();
		this.userId = targetUserId;
		this.cmd = cmd;
		this.opt = opt;
	}

}
