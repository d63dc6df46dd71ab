/*
 * Request for the userBlack command's setBlack operation, naming the user by black_uid and passing
 * status as text.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class SetBlackListReq extends AbstractRequest {
	public int black_uid;//被屏蔽用户ID
	public String status;

	@Override
	protected void initAPIName() {
		cmd = "userBlack";
		opt="setBlack";
	}
}
