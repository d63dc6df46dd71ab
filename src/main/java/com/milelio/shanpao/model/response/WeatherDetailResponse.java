/*
 * Holds current weather for a city plus daily and hourly forecast lists, with refresh and expiry
 * times and an error code. Gson maps the snake_case JSON keys to camelCase fields. isValid accepts
 * the data only when the error code is present and reports success. The inner DayWeather holds one
 * entry of the daily list.
 */
package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.core.ErrorCode;
import com.milelio.shanpao.model.bean.HourWeather;

import java.util.List;

/**
 * 返回天气状况
 */
public class WeatherDetailResponse implements SPSerializable {

    /**
     * skycon
     */
    @SerializedName("skycon")
    public String skycon;

    /**
     * 天气图标
     */
    @SerializedName("skycon_type")
    public int skyconType;


    /**
     * 温度
     */
    @SerializedName("temperature")
    public String temperature;

    /**
     * 湿度
     */
    @SerializedName("humidity")
    public String humidity;

    /**
     * 气压
     */
    @SerializedName("air_pressure")
    public String airPressure;

    /**
     * 空气质量
     */
    @SerializedName("air_quality")
    public String airQuality;

    /**
     * 风向
     */
    @SerializedName("wind_dire")
    public String windDire;


    /**
     * The AQI is held as a long here, while airQuality is text, so the number and the text grade
     * are carried side by side.
     */
    @SerializedName("aqi")
    public long aqi;

    @SerializedName("wind_level")
    public String windLevel;

    /**
     * 所在城市
     */
    @SerializedName("city")
    public String city;


    @SerializedName("motion_index")
    public String motionIndex;


    /**
     * 天气列表(每日)
     */
    @SerializedName("weather_list")
    public List<DayWeather> weatherList;
    /**
     * 天气列表(每小时)
     */
    @SerializedName("weather24h_list")
    public List<HourWeather> weather24hList;


    /**
     * 请求时间
     */
    @SerializedName("refreshTime")
    public long refreshTime;

    /**
     * 过期时间
     */
    @SerializedName("expiredTime")
    public long expiredTime;

    /**
     * Set by the constructor. isValid returns false whenever this is null.
     */
    @SerializedName("errorCode")
    public ErrorCode errorCode;

    public boolean isValid() {
        return this.errorCode != null && this.errorCode.isSuccess();
    }

    public WeatherDetailResponse(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * DayWeather is a non-static inner class, so creating one by hand needs an enclosing
     * WeatherDetailResponse instance.
     */
    public class DayWeather implements SPSerializable {
        @SerializedName("skycon")
        public String skyCon;

        /**
         * 天气图标
         */
        @SerializedName("skycon_type")
        public int weatherType;

        /**
         * The temperature range is kept as one string and is not split into high and low values.
         */
        @SerializedName("temp_range")
        public String tempRange;
    }

}
