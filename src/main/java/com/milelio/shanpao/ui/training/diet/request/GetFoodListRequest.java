/*
 * Annotated twin of FoodListRequest with the same cmd/opt pair and JSON keys, but its primitive
 * fields have no defaults, so perpage is 0 unless set.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetFoodListRequest extends AbstractRequest {
    @SerializedName("food_type")
    public int foodType;

    @SerializedName("page")
    public int page;
    @SerializedName("perpage")
    public int perpage;

    @SerializedName("content")
    public String content;

    @Override
    protected void initAPIName() {
        this.cmd = "foodListService";
        opt = "getFoodList";
    }
}
