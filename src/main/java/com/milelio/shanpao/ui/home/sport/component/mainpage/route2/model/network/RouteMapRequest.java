/*
 * Request body for map routes near a point in a city: the city goes out as city_name, the
 * coordinates keep their own names, and cmd routeListService with opt getMapRoute selects the
 * call.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.model.network;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class RouteMapRequest extends AbstractRequest {

    @SerializedName("city_name")
    public String cityName;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    public RouteMapRequest() {
        super();
    }

    @Override
    protected void initAPIName() {
        cmd = "routeListService";
        opt = "getMapRoute";
    }
}
