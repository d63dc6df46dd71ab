/*
 * Gson-mapped entry of the favor list: who gave the favor (id, avatar, nickname) and praise_time,
 * kept as a raw string.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.step_model;

import com.google.gson.annotations.SerializedName;

/**
 * 点赞列表里面的某个model
 */
public class StepFavorModel {

    @SerializedName("user_id")
    public long userId;

    @SerializedName("icon_src")
    public String iconSrc;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("praise_time")
    public String praiseTime;
}
