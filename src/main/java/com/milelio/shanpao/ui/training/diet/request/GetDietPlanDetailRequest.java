/*
 * Request for one diet plan's detail, keyed by plan_id and sent under
 * dietPlanService/getDietPlanDetailNew. An unset planID stays 0.
 */
package com.milelio.shanpao.ui.training.diet.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetDietPlanDetailRequest extends AbstractRequest {

    /**
     * diet plan id
     */
    @SerializedName("plan_id")
    public long planID;

    @Override
    protected void initAPIName() {
        this.cmd = "dietPlanService";
        opt = "getDietPlanDetailNew";
    }
}
