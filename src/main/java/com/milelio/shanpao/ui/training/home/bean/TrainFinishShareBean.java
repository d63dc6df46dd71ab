/*
 * Holds the figures for a finished-training share: calories, time, finish count, nickname, avatar
 * URL, training name and update time.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 完成训练后分享
 */
public class TrainFinishShareBean implements SPSerializable {

    @SerializedName("count_cal")
    public long countCal;
    @SerializedName("count_time")
    public long countTime;
    @SerializedName("finish_num")
    public int finishNum;
    @SerializedName("head_url")
    public String headUrl;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("train_name")
    public String trainName;
    /**
     * Kept as a String, so whatever format the server sends is stored unparsed.
     */
    @SerializedName("update_time")
    public String updateTime;
}
