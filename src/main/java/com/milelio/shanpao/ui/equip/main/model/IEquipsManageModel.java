/*
 * Contract for two catalog fetches: a filtered device list, and all categories.
 */
package com.milelio.shanpao.ui.equip.main.model;

/**
 * 请求设备管理的接口类的定义
 */
public interface IEquipsManageModel {
	/**请求设备管理页面的设备列表数据
     */
	public void requestEquipConfigData(int type,int equip_type);	
	public void requestAllTypeEquipConfigData(int type);
}
