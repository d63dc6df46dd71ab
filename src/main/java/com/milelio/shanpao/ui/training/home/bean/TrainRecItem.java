/*
 * Gson-mapped record for one recommended training entry; each @SerializedName binds a snake_case
 * JSON key to its field, and TrainTodayBean holds a list of these under recommend_train_list.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainRecItem implements SPSerializable {

    @SerializedName("train_id")
    public long trainId;

    @SerializedName("train_name")
    public String trainName;

    @SerializedName("train_url")
    public String trainUrl;

    @SerializedName("train_time")
    public long trainTime;

    @SerializedName("train_cal")
    public long trainCal;

    @SerializedName("join_num")
    public String joinNum;

    @SerializedName("hots")
    public int hots;
}
