/*
 * Saves a custom plan under the runPlan command, unlike the customTrainService calls of the other
 * free-custom requests; the plan title and the task list are serialized as title and task_list.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.ui.training.runplan.bean.FreeCustomTaskBean;

import java.util.List;

public class FreeCustomSaveRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlan";
        opt = "saveCustomPlan";
    }

    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "task_list")
    public List<FreeCustomTaskBean> taskList;
}
