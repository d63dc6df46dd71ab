/*
 * Holds the fields shared by the run and step activity responses, which extend it: group, creator,
 * title, poster id and URL, introduction and the three times.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GroupCommonActivityResponse implements SPSerializable {
    // 跑团id
    @SerializedName("run_group_id")
    public int groupId;

    @SerializedName("creator_id")
    public int creatorId;

    @SerializedName("title")
    public String title;

    @SerializedName("run_group_name")
    public String groupName;

    @SerializedName("file_id")
    public int posterId;  // 默认头像或者创建的头像ID

    @SerializedName("introduction")
    public String introduction; //活动简介

    /**
     * Times are long here but int in the request bodies that send them.
     */
    @SerializedName("activity_time")
    public long activityTime; // 活动时间

    @SerializedName("deadline_time")
    public long deadlineTime; //报名截止时间

    @SerializedName("finish_time")
    public long finishTime;

    @SerializedName("file_src")
    public String posterUrl; //图片路径

}
