/*
 * Gson model of one day's food records: the total calories and the list of DayFoodListItem
 * entries.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DayListResponse implements SPSerializable {
    @SerializedName("total_calories")
    public long totalCalories;
    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("food_record_list")
    public List<DayFoodListItem> foodRecordList;
}
