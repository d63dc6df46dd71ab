/*
 * Request that names one user-defined food by food_id and is sent with the
 * foodListService/delUserFood pair set in initAPIName.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class DeleteMyCustomFoodRequest extends AbstractRequest {
    @SerializedName("food_id")
    public long foodId;

    @Override
    protected void initAPIName() {
        this.cmd = "foodListService";
        opt = "delUserFood";
    }
}
