/*
 * Requests one page of the step ranking from stepFindRankService getStepFindRank; the caller
 * supplies only the page number.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetStepRankRequest extends AbstractRequest {
    @SerializedName("statis_type")
    private int statisType;
    @SerializedName("rank_type")
    private int rankType;
    @SerializedName("page")
    private int page;
    @SerializedName("perpage")
    private int perPage;
    public GetStepRankRequest(int page) {
        this.page = page;
    }

    @Override
    protected void initAPIName() {
        // statis_type, rank_type and perpage get their values only here, so they are 0 until
        // initAPIName runs and 1, 1 and 20 after.
        statisType = 1;
        rankType = 1;
        perPage = 20;
        cmd = "stepFindRankService";
        opt = "getStepFindRank";
    }
}
