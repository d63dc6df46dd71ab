/*
 * Requests getFollowClickList from stepFindRankService for one rank record; the user id comes from
 * the caller and is written to the inherited userId field, not read from the session.
 */
package com.milelio.shanpao.ui.home.sport.ui4.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GetStepRankFavorRequest extends AbstractRequest {
    @SerializedName("record_id")
    private long recordId;

    public GetStepRankFavorRequest(long userId, long recordId) {
        this.recordId = recordId;
        this.userId = userId;
    }

    @Override
    protected void initAPIName() {
        cmd = "stepFindRankService";
        opt = "getFollowClickList";
    }
}
