/*
 * View-facing presenter contract: request device lists by type and classification, request all
 * categories with hot items, cache a list by type, and route clicks on the all-categories control,
 * a category item or a device item to the matching page.
 */
package com.milelio.shanpao.ui.equip.main.presenter;

import android.view.View;

import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import java.util.ArrayList;

//设备管理的Presenter接口
public interface IEquipsManagePresenter {
	public void requestEquipConfigData(int type,  int classify_type,final boolean needRefresh);
	//在Model层请求到数据，通知Presenter层也写好数据
	public void setList(final ArrayList<EquipConfigDataItem> list, int type);
	public void requestAllNoBoundConfigData(int type,  final boolean needRefresh);
	public void goAllNoBoundEquipPage(View mBtnLeft, int type);
	public void goSpecNoBoundFrame(View view, EquipTypeConfigDataItem typeConfigDataItem);
	public void goEquipPage(EquipConfigDataItem equipItem,boolean isBackPage,boolean isbound);
	public void requestTypeEquipConfigData(int type, int equip_type);
}
