package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for creating a plan. partType and machineType are Strings, so they go out as JSON
 * strings even though the sample shows numbers. start_time in the sample has ten digits (seconds),
 * unlike train_time in CustomizedTrainingBean.
 */
public class CustomizeTrainPlanUploadBean implements SPSerializable {
    /**
     * part_type : 0 type=0 全身，type=1上肢，type=2下肢，type=3核心
     * mechanics_type : 0
     * height : 32
     * week_plan : 3
     * age : 32
     * weight : 3123.00
     * plan_days : 4
     * start_time : 1531200000
     * is_add_run : 0 ,0=不加跑步  1=加跑步
     * goal_type : 2
     * fat_rate : 25
     * ab_type : 1
     * sex : 1
     */

    /** 类型（1，男， 2,女 ） */
    @SerializedName("sex")
    public int sex;

    /** part_type : 0 type=0 全身，type=1上肢，type=2下肢，type=3核心 */
    @SerializedName("part_type")
    public String partType;

    /** mechanics_type : 0 */
    @SerializedName("mechanics_type")
    public String machineType;

    /** 身高 */
    @SerializedName("height")
    public int height;

    /** 一周训练天数 */
    @SerializedName("week_plan")
    public String weekPlan;

    /** 年龄 */
    @SerializedName("age")
    public long age;

    /** 体重 */
    @SerializedName("weight")
    public double weight;

    /** 训练计划时长 */
    @SerializedName("plan_days")
    public int planDays;

    /** 开始时间 */
    @SerializedName("start_time")
    public long startDate;

    /** is_add_run : 0 ,0=不加跑步  1=加跑步 */
    @SerializedName("is_add_run")
    public int isRun;

    /** goal_type : 2 目标类型 */
    @SerializedName("goal_type")
    public int goalType;

    /** 体脂率,如果女的动。需要传0%  男的不传 */
    @SerializedName("fat_rate")
    public int fatRate;

    /** ab_type : 1 运动能力 */
    @SerializedName("ab_type")
    public int abType;

}
