/*
 * Sends anti-injury test scores for one course: courseId goes out as course_id and actionList as
 * list, under runplanAntiInjuryService rather than the runPlan command used by the other
 * anti-injury requests.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.ScoreList;

import java.util.List;

public class SubmitScoreRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runplanAntiInjuryService";
        opt = "getAntiInjuryTestScore";
    }

    @SerializedName(value = "course_id")
    public int courseId;

    @SerializedName(value = "list")
    public List<ScoreList> actionList;

}
