/*
 * Gson-mapped lesson entry of a customized plan, holding its id, name, times, status, cover,
 * calories, distance, run flag and nested action list. currentNumber and isLast carry no
 * @SerializedName, so Gson maps them by their field names as written.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomizedTrainingTrainBean implements SPSerializable {

    @SerializedName("train_id")
    public long trainId;//课程id
    public int currentNumber;
    @SerializedName("train_name")
    public String trainName;//课程名称
    @SerializedName("train_time")
    public long trainTime;//开始时间
    @SerializedName("total_time")
    public long totalTime;//课程时间
    @SerializedName("status")
    public int status;//0未开始，1进行中，2已完成
    @SerializedName("list_img_url")
    public String listImgUrl;//封面
    @SerializedName("total_kcal")
    public long totalKcal;//热量
    @SerializedName("miles")
    public long miles;//距离不作显示。
    @SerializedName("act_list")
    public List<CustomizedTrainingActionBean> actionList;//不作显示
    @SerializedName("is_run")
    public int isRun;//0是跑步，1其他。
    public int isLast;
}
