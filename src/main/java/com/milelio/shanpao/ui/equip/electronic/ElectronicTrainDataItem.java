/*
 * Gson-mapped training entry; every field is a string, including the drain, time and join counts.
 */
package com.milelio.shanpao.ui.equip.electronic;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class ElectronicTrainDataItem implements SPSerializable {
    @SerializedName("train_id")
    public String trainId;
    @SerializedName("train_name")
    public String trainName;
    @SerializedName("list_img_path")
    public String listImgPath;
    /**
     * typeName is filled from the position_lable key, not from a key of its own name.
     */
    @SerializedName("position_lable")
    public String typeName;
    @SerializedName("mechanics_type_name")
    public String mechanicsTypeName;
    @SerializedName("count_drain")
    public String countDrain;
    @SerializedName("time_count")
    public String timeCount;
    @SerializedName("join_num")
    public String joinNum;
}
