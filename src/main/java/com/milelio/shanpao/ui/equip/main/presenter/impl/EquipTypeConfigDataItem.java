/*
 * One device category from the response: type code, name and icon URL, all set by the constructor.
 */
package com.milelio.shanpao.ui.equip.main.presenter.impl;

/**
 * 与服务器交互数据
 */
public class EquipTypeConfigDataItem {
	public int type;
	public String name;
	public String icon_url;
	
	public EquipTypeConfigDataItem(int itype,String iname,String iicon_url){
		this.type=itype;
		this.name=iname;
		this.icon_url=iicon_url;
	}
}
