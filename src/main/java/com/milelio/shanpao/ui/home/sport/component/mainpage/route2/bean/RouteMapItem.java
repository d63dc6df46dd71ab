/*
 * Holds one route on the map as parsed from JSON: id, name, coordinates, mileage, an optional
 * distance and a hot flag.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Description:路线列表附近地图栏介绍数据
 */
public class RouteMapItem implements SPSerializable {

    @SerializedName("route_id")
    public long routeId;

    @SerializedName("lon")
    public double lon;

    @SerializedName("route_name")
    public String routeName;

    @SerializedName("lat")
    public double lat;

    @SerializedName("mileage")
    public int mileage;

    /*
     * 1 热门路线
   */
    @SerializedName("hot_route")
    public int hot;

    @SerializedName("distance")
    public Integer distance;


    /**
     * True only when hot_route equals 1; any other value, including a missing key left at 0,
     * counts as not hot.
     */
    public boolean isHot() {
        return hot == 1;
    }

}
