/*
 * Gson request body for the addLikesNumber call. cmd and opt are preset, and user_id, cate_id and
 * praise_user_id stay 0 until the caller assigns them.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ZanRequestBean implements SPSerializable {

    @SerializedName("cmd")
    public String cmd = "userLikesNumberService";

    @SerializedName("opt")
    public String opt = "addLikesNumber";

    @SerializedName("user_id")
    public long user_id;

    @SerializedName("cate_id")
    public int cate_id;

    @SerializedName("praise_user_id")
    public long praise_user_id;
}
