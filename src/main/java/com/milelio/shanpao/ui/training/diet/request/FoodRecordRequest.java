/*
 * Request that adds food records for a day and a meal, carrying an operation code, ymd, times and
 * a FoodInfo list. Every field is boxed and starts as null.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;

import java.util.ArrayList;

public class FoodRecordRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        this.cmd = "foodRecordService";
        opt = "addFoodRecord";
    }

    public Integer operation;
    public Long ymd;
    public Integer times;
    public ArrayList<FoodInfo> foodlist;

}
