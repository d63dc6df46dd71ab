/*
 * Request body for the map weather lookup: the coordinates are serialized as lat and lon, and the
 * call is selected by cmd routeDetailService with opt getMapWeatherInfo.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.network;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class MapWeatherRequest extends AbstractRequest {

    @SerializedName("lat")
    public double latitude;
    @SerializedName("lon")
    public double longitude;

    public MapWeatherRequest () {
        super();
    }

    @Override
    protected void initAPIName() {
        cmd = "routeDetailService";
        opt = "getMapWeatherInfo";
    }
}
