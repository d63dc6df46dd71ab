/*
 * Gson-mapped entry of a ranking list: user identity, city, the ranked value, rank position and
 * praise data; toString prints every field.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.step_model;

import com.google.gson.annotations.SerializedName;

/**
 * 排行中具体的一条model
 */
public class RankModel {

    @SerializedName("icon_src")
    public String iconSrc;            //头像

    @SerializedName("nick_name")
    public String nickName;           //昵称

    @SerializedName("user_id")
    public long userId;               //用户id

    @SerializedName("record_id")
    public long recordId;             //记录id

    /**
     * Stays -1 when my_value is absent from the JSON, since Gson keeps the value set by the field
     * initializer.
     */
    @SerializedName("my_value")
    public long myValue = -1;         //排行的步数等数值

    /**
     * Read as long here, while PraiseResultModel maps the same praise_num and praise_status keys
     * to int.
     */
    @SerializedName("praise_num")
    public long praiseNum;

    /**
     * 排行位置，接口未返回时保留默认值-1
     */
    @SerializedName("my_rank")
    public long myRank = -1;

    @SerializedName("praise_status")
    public long praiseStatus;         //用户是否打赏

    @SerializedName("city_name")
    public String cityName;           //城市名字

    @Override
    public String toString() {
        return "RankModel{" +
                "iconSrc='" + iconSrc + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userId=" + userId +
                ", recordId=" + recordId +
                ", myValue=" + myValue +
                ", praiseNum=" + praiseNum +
                ", myRank=" + myRank +
                ", praiseStatus=" + praiseStatus +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
