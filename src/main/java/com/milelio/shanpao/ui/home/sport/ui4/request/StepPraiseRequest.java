/*
 * Sends a clickOrCancelPraise call to stepClickPraiseService for the rank entry named by rank_id;
 * initAPIName supplies the service and operation names.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class StepPraiseRequest extends AbstractRequest {
    @SerializedName("rank_id")
    private long rankId;

    public StepPraiseRequest(long rankId) {
        this.rankId = rankId;
    }

    @Override
    protected void initAPIName() {
        cmd = "stepClickPraiseService";
        opt = "clickOrCancelPraise";
    }
}
