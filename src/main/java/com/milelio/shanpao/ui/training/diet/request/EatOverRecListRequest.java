/*
 * Request carrying one kcal value, sent under the trainInfoService/getHeatTrain pair set by
 * initAPIName.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class EatOverRecListRequest extends AbstractRequest {
    @SerializedName("kcal")
    public long kcal;

    @Override
    protected void initAPIName() {
        this.cmd = "trainInfoService";
        opt = "getHeatTrain";
    }
}
