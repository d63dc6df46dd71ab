/*
 * Gson model for one entry of a group's today ranking, each field filled from the JSON key in its
 * SerializedName. GroupTodayActiveAdapter overwrites sort with the row position plus one on each
 * bind and uses id to open the user's profile.
 */
package com.milelio.shanpao.ui.groups.group.active.adapter;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GroupActiveDataItem implements SPSerializable {
    @SerializedName("sort")
    public int sort;
    @SerializedName("user_avatar")
    public String imgUrl;
    @SerializedName("nick_name")
    public String name;
    @SerializedName("mileage")
    public int meters;
    @SerializedName("user_id")
    public int id;
}
