/*
 * Declares the one call that asks for statistics of a period type between a start and an end time,
 * with a flag that picks the data type.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.presenter;

import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStatisticsrequest;

public interface IElectronicStatisticsPresenter {
    void requestData(@EquipStatisticsrequest.EquipStaticsType int type, boolean isMiguElectronic, long start_time, long end_time);
}
