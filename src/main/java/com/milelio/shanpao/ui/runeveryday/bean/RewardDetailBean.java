/*
 * Gson record for one granted reward, holding its name, its channel, the grant time kept as the
 * server's text, and a user id.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RewardDetailBean implements SPSerializable {

    @SerializedName("reward_name")
    public String reward_name;

    @SerializedName("reward_channel")
    public String reward_channel;

    @SerializedName("grant_time")
    public String grant_time;

    @SerializedName("user_id")
    public long user_id;
}
