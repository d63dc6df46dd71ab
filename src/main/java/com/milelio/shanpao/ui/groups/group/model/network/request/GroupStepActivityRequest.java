/*
 * Step-activity counterpart of the run activity request. It uses the same create-or-edit split on
 * activityId, carries no location, route or sign-in fields, and sends the group under group_id
 * rather than run_group_id.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GroupStepActivityRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        this.cmd = "RunTeamActivity";
        this.opt = "publishStepUsualActivity";
    }

    @SerializedName("group_id")
    public int groupId;

    /**
     * The activity to change; left unset (and not sent) when one is created.
     */
    @SerializedName("activity_id")
    public Integer activityId;

    @SerializedName("title")
    public String title;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("file_id")
    public int posterId;

    @SerializedName("activity_time")
    public int activityTime;

    @SerializedName("deadline_time")
    public int deadlineTime;

    @SerializedName("finish_time")
    public int finishTime;

    @SerializedName("need_phone")
    public int needPhone; //1 不需要 2 需要

}
