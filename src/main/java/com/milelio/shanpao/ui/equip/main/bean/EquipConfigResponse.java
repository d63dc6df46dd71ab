package com.milelio.shanpao.ui.equip.main.bean;

import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;

import java.util.ArrayList;

/**设备管理页面的请求Response
 */
public class EquipConfigResponse {
	//获取已绑定的设备或者未绑定的设备
	public ArrayList<EquipConfigDataItem> list=null;
}
