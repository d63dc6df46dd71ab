/*
 * Gson-mapped summary of one training a user has done; TrainTodayBean carries a list of these
 * under usertrain_info_list.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainRecordListItemBean implements SPSerializable {

    @SerializedName("train_id")
    public long trainId;

    @SerializedName("train_name")
    public String trainName;

    @SerializedName("count_time")
    public long countTime;

    @SerializedName("last_train_time")
    public long lastTrainTime;

}
