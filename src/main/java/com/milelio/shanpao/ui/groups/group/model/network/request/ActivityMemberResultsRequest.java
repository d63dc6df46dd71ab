/*
 * Has the same paging fields as the member-list request. initAPIName selects
 * getNewActivityMemberRank instead of the member-list operation.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 活动成绩列表请求
 */
public class ActivityMemberResultsRequest extends AbstractRequest {
    //activity_id
    @SerializedName("activity_id")
    public long activityId;
    //每页数量
    @SerializedName("perpage")
    public int perPageNumber;
    //页码
    @SerializedName("page")
    public int page;
    @Override
    protected void initAPIName() {
        this.cmd = "runGroupService";
        this.opt = "getNewActivityMemberRank";
    }
}
