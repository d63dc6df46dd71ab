/*
 * Holds the current user's own rank data, mapped by Gson from the server's snake_case keys.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class RankMeBean implements SPSerializable {

    @SerializedName("user_id")
    public long user_id;
    @SerializedName("max_continuous_day")
    public long max_continuous_day;
    @SerializedName("user_photo_url")
    public String user_photo_url;
    @SerializedName("total_racking")
    public long total_racking;
    @SerializedName("user_name")
    public String user_name;

    @SerializedName("is_cmcc_user")
    public boolean is_cmcc_user;
    @SerializedName("is_sign")
    public boolean is_sign;
    @SerializedName("is_new")
    public boolean is_new;

    @SerializedName("running_days")
    public long running_days;//跑团累计天数
    @SerializedName("runeveryday_activity_url")
    public String runeveryday_activity_url;
    @SerializedName("today_likes_count")
    public long today_likes_count;
    @SerializedName("likes_count")
    public long likes_count;
    @SerializedName("user_sex")
    public int user_sex;

    /**
     * These two fields carry no SerializedName, so Gson fills them only from keys spelled exactly
     * like the field names; otherwise they stay 0 until set locally.
     */
    public int fragmentType;
    public int rankType;
}
