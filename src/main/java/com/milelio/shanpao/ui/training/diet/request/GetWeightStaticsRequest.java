/*
 * Request for weight statistics between startTime and endTime, with a type, a data_type and the
 * app version string. appVersiton is sent under the app_version key.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetWeightStaticsRequest extends AbstractRequest {
    @SerializedName("type")
    public long type;

    @SerializedName("start_time")
    public long startTime;

    @SerializedName("end_time")
    public long endTime;

    @SerializedName("app_version")
    public String appVersiton;

    @SerializedName("data_type")
    public long dataType;

    @Override
    protected void initAPIName() {
        this.cmd = "weightStaticService";
        opt = "getWeightStatics";
    }
}
