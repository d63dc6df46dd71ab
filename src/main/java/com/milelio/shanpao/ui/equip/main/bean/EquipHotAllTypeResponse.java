package com.milelio.shanpao.ui.equip.main.bean;

import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import java.util.ArrayList;

/**设备管理页面的请求Response
 */
public class EquipHotAllTypeResponse {
	//获取所有设备的分类
	public ArrayList<EquipTypeConfigDataItem> list=null;
	//获取热门配件
	public ArrayList<EquipConfigDataItem> hot_list=null;
}
