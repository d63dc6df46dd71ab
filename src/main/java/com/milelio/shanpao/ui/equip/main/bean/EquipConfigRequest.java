/*
 * Device catalog request: fixed command fields, the user's id and token read at construction, and
 * two integer filters.
 */
package com.milelio.shanpao.ui.equip.main.bean;

import cn.zendarel.component.communication.user.entity.UserInfo;

public class EquipConfigRequest {
	public String cmd="deviceInfoService";
	public String opt="getDeviceCatalog";
	public String user_id=String.valueOf(UserInfo.get().getUser_id());
	public String user_token=UserInfo.get().getUser_token();
	public int type;
	public int classify_type;
}
