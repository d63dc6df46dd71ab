/*
 * Fetches weight statistics for the view and hands the results back to it. requestData shows
 * loading, fills an EquipStatisticsrequest and posts it with the shared responseResCallBack. The
 * callback hides loading, replaces dataList with the returned list, and passes the list, the
 * record day count and per-day calendar marks to the view. The view is both the output and,
 * through getmCurrentDataType, the source of the calendar mode.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.presenter.impl;

import android.content.Context;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsDayDataBean;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStaticsResponse;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EquipStatisticsrequest;
import com.milelio.shanpao.ui.equip.electronic.statistic.presenter.IElectronicStatisticsPresenter;
import com.milelio.shanpao.ui.equip.electronic.statistic.view.IElectronicStatisticView;
import com.milelio.shanpao.widget.calendar.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class EletronicStatisticsPresenter implements IElectronicStatisticsPresenter {
    private IElectronicStatisticView electronicStatisticView;

    /**
     * Reused across replies: cleared and refilled on each success, and this same instance is
     * passed to setData.
     */
    private List<EquipStaticsDayDataBean> dataList = new ArrayList<EquipStaticsDayDataBean>();
    private Context mContext;

    public EletronicStatisticsPresenter(Context context, IElectronicStatisticView view) {
        this.electronicStatisticView = view;
        this.mContext = context;
    }

    @Override
    public void requestData(@EquipStatisticsrequest.EquipStaticsType int type, boolean isMiguElectronic, long start_time, long end_time) {
        electronicStatisticView.showLoading();
        EquipStatisticsrequest equipStatisticsrequest = new EquipStatisticsrequest();
        equipStatisticsrequest.type = type;
        // data_type keeps its default of 1 unless this flag switches it to 2.
        if (isMiguElectronic) {
            equipStatisticsrequest.data_type = 2;
        }
        equipStatisticsrequest.start_time = start_time;
        equipStatisticsrequest.end_time = end_time;
        equipStatisticsrequest.app_version = AppUtils.getVersionName();
        // The reply arrives in responseResCallBack, which ends the loading shown above.
        Request.post(mContext, equipStatisticsrequest, responseResCallBack);
    }

    /**
     * Kept in a field so every request shares one callback that writes into dataList.
     */
    private ResCallBack<EquipStaticsResponse> responseResCallBack = new ResCallBack<EquipStaticsResponse>() {
        @Override
        public void onFailure(int i, String s, Throwable throwable) {
            // Only ends loading: no data is set and no empty view is shown.
            electronicStatisticView.hideLoading();
        }

        @Override
        public void onSuccess(EquipStaticsResponse equipStaticsResponse, String s) {
            electronicStatisticView.hideLoading();
            // A null reply shows the empty view instead; a non-null reply with an empty list still
            // reaches setData and setRecordNumber but adds no calendar marks.
            if (equipStaticsResponse != null) {
                dataList.clear();
                dataList.addAll(equipStaticsResponse.list);
                electronicStatisticView.setData(dataList);
                electronicStatisticView.setRecordNumber(equipStaticsResponse.record_days);
                if (dataList.size() > 0) {
                    List<DataBean> dataBeanList = new ArrayList<DataBean>();
                    for (EquipStaticsDayDataBean tempBean : dataList) {
                        DataBean dataBean = new DataBean();
                        dataBean.isStandard = true;
                        // num_time is in seconds and timeMillis holds milliseconds, so 1700000000
                        // becomes 1700000000000.
                        dataBean.timeMillis = tempBean.num_time * 1000L;
                        dataBeanList.add(dataBean);
                    }
                    // The calendar mode is the view's current data type minus one, so a type of 2
                    // becomes 1.
                    electronicStatisticView.setCalendaBackColor(electronicStatisticView.getmCurrentDataType() - 1, dataBeanList);
                }
            } else {
                electronicStatisticView.showWNoDataView();
            }
        }

        @Override
        public void onErrCode(String s, String s1) {
            // An error code shows the empty view before loading is ended.
            electronicStatisticView.showWNoDataView();
            electronicStatisticView.hideLoading();
        }
    };

}
