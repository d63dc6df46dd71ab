/*
 * Paged request for a run group's activity list, filtered by group id and by whether finished
 * activities are included.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 跑团活动列表请求
 */
public class GroupActivityRequest extends AbstractRequest {
    /**
     * 是否包含已经结束的活动（1-是 2-否)
     */
    @SerializedName("is_finished")
    public int is_finished = 1;

    /**
     * 跑团id
     */
    @SerializedName("run_group_id")
    public int runGroupId;

    //每页数量
    @SerializedName("perpage")
    public int perpage;

    //页码
    @SerializedName("page")
    public int page;
    @Override
    protected void initAPIName() {
        this.cmd = "runGroup";
        this.opt = "getAllActivityList";
    }
}
