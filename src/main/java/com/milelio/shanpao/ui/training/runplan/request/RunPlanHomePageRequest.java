/*
 * Same runPlan/homePage call as RunPlanRequest.getHomePage, but built as an AbstractRequest;
 * initAPIName also stamps today with the device clock in epoch milliseconds.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class RunPlanHomePageRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlan";
        opt = "homePage";
        today = System.currentTimeMillis();
    }

    @SerializedName(value = "today")
    public long today;
}
