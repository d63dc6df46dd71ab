/*
 * Fetches one custom training plan's details; initAPIName chooses command and operation, and the
 * long fplanId is serialized as fplan_id.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class FreeCustomDetailRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "customTrainService";
        opt = "getCustomTrainInfo";
    }

    @SerializedName(value = "fplan_id")
    public long fplanId;
}
