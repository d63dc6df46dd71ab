/*
 * Gson-mapped fields of one weather alert, all kept as strings, including publishTime and grade.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class WeatherWarning implements SPSerializable {

    @SerializedName("contents")
    public String contents;

    @SerializedName("publishTime")
    public String publishTime;

    /**
     * The JSON key keeps the trailing underscore of the field name.
     */
    @SerializedName("abstract_")
    public String abstract_;

    @SerializedName("type")
    public String type;

    @SerializedName("grade")
    public String grade;

    @SerializedName("title")
    public String title;

    @SerializedName("areaId")
    public String areaId;

    @SerializedName("alertId")
    public String alertId;

}
