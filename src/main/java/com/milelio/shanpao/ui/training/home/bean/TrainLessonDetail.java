package com.milelio.shanpao.ui.training.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 训练课程-训练详情
 */
public class TrainLessonDetail implements SPSerializable {
    /**
     * 记录id
     */
    @SerializedName("record_id")
    public long recordId;
    /**
     * 课程id
     */
    @SerializedName("lesson_id")
    public long lessonId;
    /**
     * 当前天
     */
    @SerializedName("current_number")
    public int currentNumber;
    /**
     * 课程名字
     */
    @SerializedName("lesson_name")
    public String lessonName;
    /**
     * 当前天时间
     */
    @SerializedName("lesson_time")
    public long lessonTime;
    /**
     * 该天完成状态
     */
    @SerializedName("status")
    public int status;

    /**
     * 总时间
     */
    @SerializedName("total_time")
    public long totalTime;
    /**
     * 总距离
     */
    @SerializedName("miles")
    public long miles;
    /**
     * 总组数
     */
    @SerializedName("train_num")
    public int trainNum;
    /**
     * 当天运动总消耗
     */
    @SerializedName("total_cal")
    public long totalCal;
    /**
     * 该天的运动动作数
     */
    @SerializedName("act_count")
    public int actCount;
    /**
     * 体侧数据来源
     */
    @SerializedName("is_run")
    public int isRun;
    /**
     * 当前天是否是该计划的最后一天
     */
    @SerializedName("is_lesson_last")
    public int isLessonLast;
    /**
     * 需求流量
     */
    @SerializedName("need_flow")
    public long needFlow;
    /**
     * 资源下载地址
     */
    @SerializedName("download_url")
    public String downloadUrl;
    /**
     * 资源下载标示
     */
    @SerializedName("download_identify")
    public String downloadIdentify;
    /**
     * 当前天描述
     */
    @SerializedName("lesson_des")
    public String lessonDes;
    /**
     * 当前天是否是康复日
     */
    @SerializedName("is_recovery")
    public int isRecovery;
    /**
     * 动作list
     */
    @SerializedName("act_list")
    public ArrayList<TrainActionBean> actList;
}
