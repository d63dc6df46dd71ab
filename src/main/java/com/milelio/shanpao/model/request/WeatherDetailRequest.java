/*
 * Plain serializable body for the weatherInfoService/getWeatherDetail call. It extends no request
 * base class, so it declares cmd, opt, user_id and user_token itself as ordinary serialized
 * fields.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 天气详情类请求.
 */
public class WeatherDetailRequest implements SPSerializable {

    /**
     * 模块名.
     */
    @SerializedName("cmd")
    public String cmd = "weatherInfoService";
    /**
     * 方法名.
     */
    @SerializedName("opt")
    public String opt = "getWeatherDetail";
    /**
     * user_id.
     */
    @SerializedName("user_id")
    public long userId;
    /**
     * user_token.
     */
    @SerializedName("user_token")
    public String userToken;
    /**
     * 经度.
     */
    @SerializedName("lon")
    public double lon;
    /**
     * 纬度.
     */
    @SerializedName("lat")
    public double lat;

    /**
     * Sets only the coordinates, so userId stays 0 and userToken null until the caller assigns
     * them, while cmd and opt keep their field defaults.
     */
    public WeatherDetailRequest(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }
}
