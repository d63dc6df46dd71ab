/*
 * User settings sent with modifyUserSet, each a string mapped by @SerializedName to a snake_case
 * key; some Java names such as device_sync already match their keys while the rest are camelCase.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class UserSyncSetBean implements SPSerializable {
	@SerializedName("dyn_flag")
	public String dynFlag;
	@SerializedName("pack_flag")
	public String packFlag;
	@SerializedName("device_sync")
	public String device_sync;
	@SerializedName("group_share")
	public String group_share;
	@SerializedName("red_flag")
	public String redFlag;
	@SerializedName("relax_flag")
	public String relaxFlag;
	@SerializedName("circle_sync")
	public String circle_sync;
	@SerializedName("complete_flag")
	public String completeFlag;
	@SerializedName("device_map_show")
	public String device_map_show;
}
