/*
 * Gson model of one food search result. It uses the same JSON keys as FoodListBean but primitive
 * id and display values, so missing keys become 0 rather than null.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchFoodItem implements SPSerializable {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("heat")
    public String heat;
    @SerializedName("heat_display")
    public long heatDisplay;
    @SerializedName("weight")
    public String weight;
    @SerializedName("weight_display")
    public long weightDisplay;
    @SerializedName("unit")
    public String unit;
    @SerializedName("food_img_url")
    public String foodImgUrl;
    /**
     * The JSON type key is read into foodType.
     */
    @SerializedName("type")
    public int foodType;
    @SerializedName("vague_unit_list")
    public List<FoodUnitBean> foodUnitBeanList;
}
