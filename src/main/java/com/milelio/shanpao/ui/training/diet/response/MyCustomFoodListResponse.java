/*
 * Reply that reads only the photo_food_list key into foods, the same key that FoodListResponse
 * keeps as photo_food_list. foods starts empty.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.diet.bean.FoodListBean;

import java.util.ArrayList;
import java.util.List;

public class MyCustomFoodListResponse implements SPSerializable {

    @SerializedName("photo_food_list")
    public List<FoodListBean> foods = new ArrayList<>();

}
