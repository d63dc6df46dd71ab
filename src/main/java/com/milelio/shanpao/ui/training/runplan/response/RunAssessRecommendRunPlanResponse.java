/*
 * Holds plan mileage, ids, period and training count parsed by Gson; isHavePlan is read from the
 * plan_status key as an int.
 */
package com.milelio.shanpao.ui.training.runplan.response;

import com.google.gson.annotations.SerializedName;

public class RunAssessRecommendRunPlanResponse {

    @SerializedName("plan_mileage")
    public long planMileage;
    @SerializedName("uplan_id")
    public long uplanId;
    @SerializedName("plan_id")
    public long planId;
    @SerializedName("plan_status")
    public int isHavePlan;
    @SerializedName("period")
    public long period;
    @SerializedName("trains")
    public int trains;
}
