/*
 * Request for userCenterService's modifyUserSet operation, sending a type code and a
 * UserSyncSetBean under user_set.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

public class UserSyncSetRequest extends AbstractRequest {

	public int type;
	public UserSyncSetBean user_set;

	@Override
	protected void initAPIName() {
		cmd = "userCenterService";
		opt = "modifyUserSet";
	}
}
