/*
 * Run lesson fields read by Gson; bgImgUrl and status have no @SerializedName, so Gson's default
 * naming matches them by their Java names.
 */
package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class TrainRunBean implements SPSerializable {

    @SerializedName("lesson_name")
    public String lessonName;

    @SerializedName("lesson_time")
    public long lessonTime;

    @SerializedName("miles")
    public long miles;

    public String bgImgUrl;

    public int status;

}
