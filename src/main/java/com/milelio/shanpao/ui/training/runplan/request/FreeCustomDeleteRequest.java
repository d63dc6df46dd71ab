/*
 * Delete request for one custom training plan; initAPIName sets command and operation, and the int
 * fplanId is serialized as fplan_id.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class FreeCustomDeleteRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        cmd = "customTrainService";
        opt = "getCustomTrainDelete";
    }

    @SerializedName(value = "fplan_id")
    public int fplanId;
}
