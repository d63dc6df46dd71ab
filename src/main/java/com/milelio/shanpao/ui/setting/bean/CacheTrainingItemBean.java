/*
 * Gson-mapped training entry holding an id and name read from train_id and train_name, plus a
 * size.
 */
package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CacheTrainingItemBean implements SPSerializable {

    @SerializedName(value = "train_id")
    public long trainId;
    @SerializedName(value = "train_name")
    public String trainName;
    public long trainSize;
}
