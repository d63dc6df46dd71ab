/*
 * Fetches one task's details under the runPlan command; the long taskId is serialized as task_id
 * and defaults to 0 when left unset.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class SingleTaskDetailRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "runPlan";
        opt = "singleTaskInfo";
    }

    @SerializedName(value = "task_id")
    public long taskId;
}
