/*
 * Request for userChat's setChat operation; receive_chat_type and is_open are sent as public
 * integer fields, each with a plain getter.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class SetChatReq extends AbstractRequest {

	public int receive_chat_type;
	public int is_open;

	public int getReceive_chat_type() {
		return receive_chat_type;
	}

	public int getIs_open() {
		return is_open;
	}

	@Override
	protected void initAPIName() {
		cmd = "userChat";
		opt="setChat";

	}
}
