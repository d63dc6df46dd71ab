/*
 * Request for the foods recorded on one day (ymd) at one times value. Both fields are primitives,
 * so they default to 0.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetFoodBydayListRequest extends AbstractRequest {

    @SerializedName("ymd")
    public long ymd;

    @SerializedName("times")
    public int times;

    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "getFoodBydayList";
    }
}
