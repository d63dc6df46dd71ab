/*
 * Lists what the statistics presenter calls on its screen: loading state, the per-day data, the
 * record day count, the empty view and calendar marks, plus a getter for the current data type.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.view;

import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsDayDataBean;
import com.milelio.shanpao.widget.calendar.bean.DataBean;

import java.util.List;

public interface IElectronicStatisticView {
    void showLoading();
    void hideLoading();
    int getmCurrentDataType();
    void setData(List<EquipStaticsDayDataBean> dataList);
    void setRecordNumber(int record_days);
    void showWNoDataView();
    void setCalendaBackColor(int currentDateType, List<DataBean> dataBeanList);

}
