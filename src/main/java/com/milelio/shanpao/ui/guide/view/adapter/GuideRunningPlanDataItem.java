/*
 * Gson maps the snake_case JSON keys onto these public fields. Every field is a String, so the id
 * and period are parsed to int only when a row is tapped.
 */
package com.milelio.shanpao.ui.guide.view.adapter;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GuideRunningPlanDataItem implements SPSerializable {

    @SerializedName("rplan_id")
    public String rplanId;

    @SerializedName("rplan_img_path")
    public String rplanImgPath;

    @SerializedName("rplan_name")
    public String rplanName;

    @SerializedName("period")
    public String rplanPeriod;


}
