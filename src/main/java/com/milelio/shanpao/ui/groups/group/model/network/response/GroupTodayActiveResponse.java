/*
 * Gson target for a run group's figures for today: the echoed group id, a group activity value and
 * a count of active users.
 */
package com.milelio.shanpao.ui.groups.group.model.network.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GroupTodayActiveResponse implements SPSerializable {
    @SerializedName("run_group_id")
    public long runGroupId;
    @SerializedName("group_active")
    public int groupActive;
    @SerializedName("active_users")
    public int activeUsers;
}
