/*
 * Sends a longitude and latitude as lon and lat on the Public/getAirQuality call that initAPIName
 * fixes.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetAirQualityRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "Public";
        opt = "getAirQuality";
    }

    @SerializedName("lon")
    public double lon;
    @SerializedName("lat")
    public double lat;
}
