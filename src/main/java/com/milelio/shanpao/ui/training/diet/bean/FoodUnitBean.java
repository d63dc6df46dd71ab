/*
 * Gson model of one alternative unit for a food: a unit name and its weight, both kept as text.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FoodUnitBean implements SPSerializable {
    @SerializedName("unit")
    public String vagueUnit;
    @SerializedName("weight")
    public String vagueWeight;
}
