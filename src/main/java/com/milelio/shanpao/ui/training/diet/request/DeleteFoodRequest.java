/*
 * Request body that removes food records. It has top-level operation, times and ymd fields and a
 * list of DeleteFood entries, each naming a diet type, a food id, a quantity and a weight.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteFoodRequest extends AbstractRequest {

    @SerializedName("operation")
    public int operation;

    @SerializedName("times")
    public int times;

    @SerializedName("ymd")
    public long ymd;

    @SerializedName("foodlist")
    public List<DeleteFood> foodList;


    /**
     * Uses the same cmd/opt pair as FoodRecordRequest, so the two requests differ only in the
     * fields they carry.
     */
    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "addFoodRecord";
    }

    public static class DeleteFood implements SPSerializable {
        @SerializedName("diet_type")
        public int dietType;

        @SerializedName("food_id")
        public long foodId;

        @SerializedName("quantity")
        public long quantity;

        @SerializedName("weight")
        public long weight;
    }

}
