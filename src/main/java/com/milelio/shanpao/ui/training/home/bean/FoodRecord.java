/*
 * Carries four heat values read from JSON keys into long fields; any key missing from the response
 * leaves its field at 0.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 饮食数据
 */
public class FoodRecord implements SPSerializable {

    @SerializedName("basal_metabolism")
    public long basalMetabolism;
    @SerializedName("residual_heat")
    public long residualHeat;
    @SerializedName("sport_heat")
    public long sportHeat;
    @SerializedName("today_heat")
    public long todayHeat;
}
