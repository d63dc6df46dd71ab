/*
 * Paged request for the members of one activity: Gson writes activityId, perPageNumber and page
 * under their snake-case keys, and initAPIName sets the cmd/opt pair for the member-list call.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 活动成员列表请求
 */
public class ActivityMemberListRequest extends AbstractRequest {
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
        this.opt = "getNewActivityMemberList";
    }
}
