/*
 * Gson model of one meal slot's intake: its calories, a has-data flag and the meal count.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FoodHeat implements SPSerializable {
    @SerializedName("heat")
    public long heat;//摄入热量
    /**
     * hasData is an int flag, not a boolean, to match the JSON.
     */
    @SerializedName("has_data")
    public int hasData;//是否有数据
    @SerializedName("times")
    public int times;//餐数
}
