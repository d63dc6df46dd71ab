/*
 * Describes one list item with id, name, type, popularity, join count, images, labels, calories
 * and time, each read from JSON.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 动员入会
 */
public class TrainIndependenceZoneItemBean implements SPSerializable {

    @SerializedName("hots")
    public int hots;
    @SerializedName("id")
    public String id;
    @SerializedName("isJoined")
    public long isJoined;
    @SerializedName("join_num")
    public String joinNum;
    @SerializedName("list_img_path")
    public String listImgPath;
    @SerializedName("mechanics_type_name")
    public String mechanicsTypeName;
    @SerializedName("name")
    public String name;
    /**
     * positionLable has an initializer, so a reply without the key keeps that value rather than
     * null. An explicit JSON null still overwrites it, while countDrain, an int, stays 0 when
     * absent.
     */
    @SerializedName("position_lable")
    public String positionLable = "";
    @SerializedName("count_drain")
    public int countDrain = 0;
    @SerializedName("time_count")
    public String timeCount;
    @SerializedName("type")
    public int type;
    @SerializedName("type_name")
    public String typeName;
}
