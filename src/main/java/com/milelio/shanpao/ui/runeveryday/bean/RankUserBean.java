/*
 * Gson record for one user row in a rank list: id, rank, day counts, praise state and count,
 * nickname, avatar and matched contact name.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RankUserBean implements SPSerializable {
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("dayNum")
    public long dayNum;
    /**
     * isPraised arrives as an int, not a boolean.
     */
    @SerializedName("isPraised")
    public int isPraised;
    @SerializedName("rankNum")
    public long rankNum;
    @SerializedName("maxDayNum")
    public long maxDayNum;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("userAvatarAddr")
    public String userAvatarAddr;
    @SerializedName("thumbspNum")
    public long thumbspNum;
    @SerializedName("contact_name")
    public String contact_name;

    //月连续跑步天数
    @SerializedName("month_continue")
    public long month_continue;
    //年连续跑步天数
    @SerializedName("year_continue")
    public long year_continue;

    /**
     * cateId is an int, the same type as cate_id in ZanRequestBean.
     */
    @SerializedName("cateId")
    public int cateId;
}
