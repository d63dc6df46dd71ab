/*
 * One hourly weather entry: hour_temp and hours arrive as strings, and skycon_type as an int code.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class HourWeather implements SPSerializable {
    @SerializedName("hour_temp")
    public String hourTemp;
    @SerializedName("skycon_type")
    public int skyconType;
    @SerializedName("hours")
    public String hours;
}
