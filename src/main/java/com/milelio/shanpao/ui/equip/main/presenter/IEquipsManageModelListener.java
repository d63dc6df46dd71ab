/*
 * Callbacks the model uses to report back: a loading show and dismiss pair around each request,
 * then either the category and hot lists or one filtered device list, with the request arguments
 * echoed.
 */
package com.milelio.shanpao.ui.equip.main.presenter;

import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import java.util.ArrayList;

/**
 * Model回调Presnetr接口的数据
 */
public interface IEquipsManageModelListener {
	//显示进度条
	public void showLoading();
	//关闭显示进度条
	public void dismissLoading();
	public void setAllTypeAndHotList(ArrayList<EquipTypeConfigDataItem> all_type_list, ArrayList<EquipConfigDataItem> hot_list,int type);
	public void setEquipList(ArrayList<EquipConfigDataItem> list,int type,int equip_type);
}
