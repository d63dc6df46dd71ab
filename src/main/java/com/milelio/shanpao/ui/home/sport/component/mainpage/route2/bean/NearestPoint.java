/*
 * Holds a latitude, a longitude and a distance parsed from the JSON keys lat, lon and distance,
 * with no logic of its own.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class NearestPoint implements SPSerializable {
    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;
    @SerializedName("distance")
    public double distance;
}
