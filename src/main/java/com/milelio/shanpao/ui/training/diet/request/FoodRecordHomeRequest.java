/*
 * Request for a user's food-record home data on one day, given as ymd, under
 * foodRecordService/selUserFoodIndex.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class FoodRecordHomeRequest extends AbstractRequest {


    @SerializedName("ymd")
    public long ymd;

    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "selUserFoodIndex";
    }
}
