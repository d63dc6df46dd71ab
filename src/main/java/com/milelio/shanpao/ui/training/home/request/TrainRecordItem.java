/*
 * One training-record entry mapped by Gson: the training's id and name, plus count_time and
 * last_train_time, both held as long.
 */
package com.milelio.shanpao.ui.training.home.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 训练记录list项
 */
public class TrainRecordItem implements SPSerializable {

    @SerializedName("count_time")
    public long countTime;
    @SerializedName("last_train_time")
    public long lastTrainTime;
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("train_name")
    public String trainName;
}
