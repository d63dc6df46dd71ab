/*
 * Asks for the anti-injury evaluation options of one course; the int courseId is serialized as
 * course_id under the runPlan command.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class PreventInjuryTrainScoreRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlan";
        opt = "getAntiInjuryEvaOption";
    }

    @SerializedName(value = "course_id")
    public int courseId;
}
