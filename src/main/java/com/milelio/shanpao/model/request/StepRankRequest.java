/*
 * Sends a single rank_id, held in the rankId field, on the Rank/clickPraise call fixed by
 * initAPIName.
 */
package com.milelio.shanpao.model.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class StepRankRequest extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "Rank";
        opt = "clickPraise";
    }

    @SerializedName("rank_id")
    public int rankId;
}
