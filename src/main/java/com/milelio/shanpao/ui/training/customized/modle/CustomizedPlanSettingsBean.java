/*
 * Gson-mapped plan settings: equipment, run flag, height, weight, start time, strength and plan
 * id. Each field is read and written under the key in its annotation, so renaming a Java field is
 * harmless, but editing an annotation string changes the key. isConfirmed starts false and uses
 * the key isConfirmed as written.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedPlanSettingsBean implements SPSerializable {
    /**
     * appliance : 1
     * is_run : 1
     * height : 160
     * weight : 120.0
     * start_time : 0
     * strength : 1
     */

    @SerializedName("isConfirmed")
    public boolean isConfirmed = false;
    /** 类型（1，空手， 2,哑铃，拉力器） */
    @SerializedName("appliance")
    public int appliance;

    /** 如果跑步全选就是1 */
    @SerializedName("is_run")
    public int isRun;

    @SerializedName("height")
    public int height;

    @SerializedName("weight")
    public double weight;

    @SerializedName("start_time")
    public long startTime;

    /** 强度（1 低强度 2 中级强度 3 高级强度） */
    @SerializedName("strength")
    public int strength;

    /** 计划id */
    @SerializedName("plan_id")
    public long planId;
}
