/*
 * Gson model of one sport record on the diet home screen: the calories burned, the train id, the
 * sport name and its type code.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class SportHeat implements SPSerializable {
    @SerializedName("heat")
    public long heat;
    @SerializedName("train_id")
    public long trainId;
    @SerializedName("sport_name")
    public String sportName;
    @SerializedName("sport_type")
    public int sportType;
}
