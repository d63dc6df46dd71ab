/*
 * Asks for a run group's activity data for today, keyed by runGroupId, under the
 * runGroupService/getTodayActive pair.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GroupTodayActiveRequest extends AbstractRequest {
    @SerializedName("run_group_id")
    public int runGroupId;

    @Override
    protected void initAPIName() {
        this.cmd = "runGroupService";
        this.opt = "getTodayActive";
    }
}
