/*
 * Request body for the userBlack command's getBlackList operation, paged by page number and page
 * size.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class BlackListReqbean extends AbstractRequest
{

	public int page;
	public int perpage;

	@Override
	protected void initAPIName() {
		cmd = "userBlack";
		opt="getBlackList";
	}
}
