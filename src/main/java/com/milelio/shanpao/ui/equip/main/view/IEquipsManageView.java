/*
 * Declares the callbacks a presenter uses to drive the equipment management screen. They cover
 * showing and hiding a loading state, toasts, and moving to a device page or another activity.
 * They also refresh the logo, name, bound status, equipment list and the all-type and hot lists,
 * and open no-bound pages, which take a View named for the current frame.
 */
package com.milelio.shanpao.ui.equip.main.view;

import android.view.View;

import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipConfigDataItem;
import com.milelio.shanpao.ui.equip.main.presenter.impl.EquipTypeConfigDataItem;

import java.util.ArrayList;

public interface IEquipsManageView {

    public void showLoading();

    public void dismissLoading();

    public void ToastInfo(String des);

    public void goChildPage(EquipConfigDataItem ecdi, boolean isBack, boolean deviceIndexPage);

    public void refreshLogo();

    public void refreshName();

    public void refreshList(ArrayList<EquipConfigDataItem> equipList, int position, int count);

    public void refreshStatus(int position, boolean isBound);

    public void goOtherActivity(boolean isDel, EquipConfigDataItem ecdi);

    public void refreshPage();

    public void refreshAllTypeAndHotList(ArrayList<EquipTypeConfigDataItem> aur, ArrayList<EquipConfigDataItem> hotList, int listType);

    public void goAllNoBoundEquipPage(View currFrame, int device_type, boolean isReturn);

    public void goSpecNoBoundEquipPage(View currFrame, EquipTypeConfigDataItem ecdi, boolean isReturn);

}
