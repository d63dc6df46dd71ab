/*
 * Gson-mapped training day: id, name, date, duration, status, flags, image and nested lists of
 * actions, articles and diet items. The four unannotated fields currentNumber, isLast, trainTime
 * and isRest are matched only by their exact Java names if such keys appear. startTime is read
 * from train_time, so the field name differs from the key name.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomizedTrainingBean implements SPSerializable {
    /**
     * train_id : 19635
     * train_name : 耐力爆发26
     * train_time : 1531411200000
     * total_time : 20
     * currentNumber : 0
     * isLast : 0
     * trainTime : 1531411200000
     * isRest : false
     */


    /** train_id : 19635 */
    @SerializedName("train_id")
    public long trainId;

    /** trainName : 耐力爆发26 */
    @SerializedName("train_name")
    public String trainName;

    /** 训练日期 */
    @SerializedName("train_time")
    public long startTime;

    /** 预计完成时间 */
    @SerializedName("total_time")
    public long totalTime;

    /**
     * An int flag from is_last_train, kept apart from the unannotated isLast field below.
     */
    @SerializedName("is_last_train")
    public int isLastTrain;

    @SerializedName("is_run")
    public int isRun;

    @SerializedName("total_cal")
    public long totalcal;

    @SerializedName("day_plan_name")
    public String dayPlanName;

    /** status: - 1 未开始的 / 0进行中 / 1已完成 / 2已跳过 */
    @SerializedName("status")
    public int status;

    /** 第几个训练 不需要请求接口 */
    public int currentNumber;
    /** 0不是最后1个1是最后1个  不需要请求接口*/
    public int isLast;
    /** 当前训练时间 不需要请求接口*/
    public long trainTime;
    /** 是否休息 不需要请求接口*/
    public boolean isRest;

    @SerializedName("list_img_url")
    public String listImgUrl;

    /** 动作列表 */
    @SerializedName("act_list")
    public List<CustomizedTrainingActionBean> actionList;

    /**
     * Article and diet lists for this training; either stays null when its key is absent, so check
     * for null before iterating.
     */
    @SerializedName("dry_list")
    public List<CustomizedRecommendDryBean> dryList;

    @SerializedName("diet_list")
    public List<CustomizedRecommendDietBean> dietList;
}
