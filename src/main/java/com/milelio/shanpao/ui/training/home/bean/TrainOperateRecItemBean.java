/*
 * Describes one recommended item: id, name, type, popularity, URL, training time, calories and
 * join count.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 运营位：运营推荐列表item
 */
public class TrainOperateRecItemBean implements SPSerializable {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public int type;
    @SerializedName("hots")
    public int hots;
    @SerializedName("url")
    public String url;
    @SerializedName("train_time")
    public long trainTime;
    @SerializedName("train_cal")
    public long trainCal;
    /**
     * join_num is a String, as in the other beans here, while training time and calories are
     * longs.
     */
    @SerializedName("join_num")
    public String joinNum;
}
