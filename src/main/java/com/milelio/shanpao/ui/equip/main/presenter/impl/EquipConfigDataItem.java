/*
 * One device entry parsed from a response; the presenter routes on third_type and parses sync_time
 * as an integer.
 */
package com.milelio.shanpao.ui.equip.main.presenter.impl;

/**
 * 与服务器交互数据
 */
public class EquipConfigDataItem {
	public String name;
	public int third_type;
	public String icon_url;
	public int status;//1-已绑定
	public String device_name;//设备名称
	public int type;
	public String open_id;
	public String access_token;
	public String sync_time;
}
