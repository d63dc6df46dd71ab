/*
 * Gson model of one recorded food in a day's list; listImg is read from the food_img_url key.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class DayFoodListItem implements SPSerializable {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("weight_display")
    public long weightDisplay;
    /**
     * The weight is kept as text here, while weightDisplay holds the numeric form.
     */
    @SerializedName("weight")
    public String weight;
    @SerializedName("heat")
    public long heat;
    @SerializedName("times")
    public long times;
    @SerializedName("food_img_url")
    public String listImg;
    @SerializedName("type")
    public int type;
}
