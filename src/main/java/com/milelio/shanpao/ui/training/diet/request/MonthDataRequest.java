/*
 * Request carrying one ymd date value to foodRecordService/getDietDaysByMonth.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class MonthDataRequest extends AbstractRequest {

    /**
     * A primitive, so it is 0 unless the caller sets it.
     */
    @SerializedName("ymd")
    public long ymd;

    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "getDietDaysByMonth";
    }
}
