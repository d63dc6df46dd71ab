/*
 * Gson request body for the getRedBagDrawList call; cmd and opt are preset, so callers set only
 * user_id.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RewardRequestBean implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "runEveryDay";

    @SerializedName("opt")
    public String opt = "getRedBagDrawList";

    @SerializedName("user_id")
    public long user_id;
}
