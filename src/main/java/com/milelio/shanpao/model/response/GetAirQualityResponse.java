/*
 * Holds one area's air-quality grade and weather figures, filled by Gson from the JSON keys,
 * together with an error code set at construction. isValid decides whether the data can be used.
 * getSportVoiceString turns the grade into a spoken running tip that begins with the area name.
 */
package com.milelio.shanpao.model.response;

import android.support.annotation.Nullable;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.core.ErrorCode;

/**
 * 返回天气状况
 */
public class GetAirQualityResponse implements SPSerializable {

    /**
     * 空气质量指标
     */
    @SerializedName("quality")
    public String quality;

    /**
     * AQI指数
     */
    @SerializedName("AQI")
    public String AQI;

    /**
     * PM2.5指数
     */
    @SerializedName("pm25")
    public String pm25;

    /**
     * 所属省份
     */
    @SerializedName("province")
    public String province;

    /**
     * 地区
     */
    @SerializedName("area")
    public String area;

    /**
     * 天气现象
     */
    @SerializedName("weather")
    public String weather;

    /**
     * 最高温度
     */
    @SerializedName("high_temp")
    public String high_temp;

    /**
     * 最低温度
     */
    @SerializedName("low_temp")
    public String low_temp;

    /**
     * 经度
     */
    @SerializedName("lon")
    public double lon;

    /**
     * 纬度
     */
    @SerializedName("lat")
    public double lat;

    /**
     * 请求时间
     */
    @SerializedName("refreshTime")
    public long refreshTime;

    /**
     * isValid reads this field and treats a null value as a failed response.
     */
    @SerializedName("errorCode")
    public ErrorCode errorCode;

    public GetAirQualityResponse(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getQuality() {
        return quality;
    }

    public String getAQI() {
        return AQI;
    }

    public String getArea() {
        return area;
    }

    public String getWeather() {
        return weather;
    }

    public String getHigh_temp() {
        return high_temp;
    }

    public String getLow_temp() {
        return low_temp;
    }

    public boolean isValid() {
        return this.errorCode != null && this.errorCode.isSuccess();
    }

    /**
     * 获取运动语音提示的天气信息
     */
    @Nullable
    public String getSportVoiceString() {
        // A missing grade returns null rather than a partial sentence, which is why the method is
        // marked Nullable.
        if (quality == null) {
            return null;
        }
        // A null area is joined in as the text "null". Example: area "A" with quality 良 gives
        // "A，空气质量为良，适宜跑步".
        String result = area + "，空气质量为" + quality + "，";
        switch (quality) {
            case "优":
            case "良":
                return result + "适宜跑步";
            case "轻度污染":
            case "中度污染":
                return result + "请避免长时间户外跑步";
            case "重度污染":
            case "严重污染":
            // Any grade not listed above, including unexpected server text, falls through to the
            // strongest advice.
            default:
                return result + "请避免待在户外";
        }
    }
}
