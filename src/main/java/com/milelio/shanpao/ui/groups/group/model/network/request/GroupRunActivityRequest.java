/*
 * Body for publishing or editing a run activity in a group. The caller fills in the title, poster,
 * gathering point, route, timing and sign-up rules. One initAPIName pair covers both cases, and
 * the two are told apart only by whether activityId is set.
 */
package com.milelio.shanpao.ui.groups.group.model.network.request;

import cn.zendarel.component.network.body.AbstractRequest;

import com.google.gson.annotations.SerializedName;

public class GroupRunActivityRequest extends AbstractRequest {
    @Override
    protected void initAPIName() {
        this.cmd = "RunTeamActivity";
        this.opt = "startRunUsualActivity";
    }

    @SerializedName("run_group_id")
    public int runGroupId;

    /**
     * The activity to change; left unset (and not sent) when one is created.
     */
    @SerializedName("activity_id")
    public Integer activityId;

    @SerializedName("activity_type")
    public int activityType = 3;

    @SerializedName("title")
    public String title;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("file_id")
    public int posterAvatarId;

    @SerializedName("gather_point")
    public String gatherPoint;

    @SerializedName("gather_point_lon")
    public double gatherPointLon;

    @SerializedName("gather_point_lat")
    public double gatherPointLat;

    @SerializedName("way_type")
    public int wayType;

    @SerializedName("way_path")
    public String wayPath; // even split , <lon,lat><lon,lat><lon,lat><lon,lat>...

    @SerializedName("motion_id")
    public long motionId;

    @SerializedName("challenge_mileage")
    public double challengeMileage;

    @SerializedName("activity_time")
    public int activityTime; // 创建时的时间戳转换为秒

    @SerializedName("need_phone")
    public int needPhone; //1 不需要 2 需要

    @SerializedName("need_sign_in")
    public int needSignIn; // 1 不需要， 2 需要

    @SerializedName("deadline_time")
    public int enrollDeadlineTime;

    @SerializedName("finish_time")
    public int finishTime;

}
