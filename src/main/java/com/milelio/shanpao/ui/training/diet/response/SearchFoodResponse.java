/*
 * Search reply using the food_type and food_list keys of FoodListResponse, but typed as
 * SearchFoodItem entries and with no defaults.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.diet.bean.SearchFoodItem;

import java.util.List;

public class SearchFoodResponse implements SPSerializable {

    @SerializedName("food_type")
    public int foodType;

    @SerializedName("food_list")
    public List<SearchFoodItem> foodList;
}
