/*
 * Weather snapshot for a motion, mapped from JSON, with one helper that maps the weather type to
 * an icon and another that maps the pollution level to an ARGB colour. Both helpers are total
 * switches, so every int input gets a result, including the 0 that a missing key produces.
 */
package com.milelio.shanpao.ui.motion.motionresult.bean.card;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import cn.zendarel.library.base.util.DrawableUtils;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.R;

/**
 * 天气
 */
public class MotionWeatherBean {

    @SerializedName("type")
    public int type;// 天气类型（1晴 2云 3雪 4雨 5雾霾 6干旱 7沙尘）

    @SerializedName("temperature")
    public String temperature;// 温度

    @SerializedName("city")
    public String city;// 城市

    /**
     * The Java field is named weather, but the JSON key is "weather_desc"; the annotation is what
     * links them.
     */
    @SerializedName("weather_desc")
    public String weather;// 天气描述

    @SerializedName("pollution")
    public String pollution;// 空气质量

    /**
     * The JSON key is spelled "pollut_level", and the annotation must keep that exact spelling.
     */
    @SerializedName("pollut_level")
    public int pollutionLevel;

    public boolean isShowCity;

    /**
     * type 都用【1，2，3，4，5，6，7】，其他情况都是【默认资源】
     */
    public Drawable getWeatherIcon() {
        // Unlike the achievement and card icon helpers, every path here assigns a drawable. Any
        // value outside 1 to 7, including 0 from a missing key, gets the default resource.
        Drawable weatherIcon;
        switch (type) {
            case 1:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_1);
                break;
            case 2:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_2);
                break;
            case 3:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_3);
                break;
            case 4:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_4);
                break;
            case 5:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_5);
                break;
            case 6:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_6);
                break;
            case 7:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_7);
                break;
            default:
                weatherIcon = DrawableUtils.getDrawable(R.drawable.weather_type_default);
                break;
        }
        return weatherIcon;
    }

    /**
     * 1~6：空气质量为优，空气质量为良，轻度污染，中度污染，重度污染，严重污染
     */
    @ColorInt
    public int getPollutionColor(){
        int color;
        // Any pollutionLevel outside 1 to 6, including 0 from a missing key, takes the default
        // branch and gets the same colour as level 3.
        switch (pollutionLevel) {
            case 1:
                // Each constant is a full ARGB int with alpha FF, so every returned colour is
                // opaque.
                color = 0xFF4EC544;
                break;
            case 2:
                color = 0xFFF7D910;
                break;
            case 3:
                color = 0xFFEF7F07;
                break;
            case 4:
                color = 0xFFD51919;
                break;
            case 5:
                color = 0xFF7B0A4F;
                break;
            case 6:
                color = 0xFF811414;
                break;
            default:
                color = 0xFFEF7F07;
        }
        return color;
    }
}
