/*
 * Gson mapping of one free custom task; type, targetUnit and targetValue start at -1 when a key is
 * absent, while intensityType is a boxed Integer that stays null.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class FreeCustomTaskBean implements SPSerializable {
    @SerializedName("intensity_value")
    public String intensityValue;
    @SerializedName("task_title")
    public String taskTitle;
    @SerializedName("type")
    public int type = -1;
    @SerializedName("intensity_type")
    public Integer intensityType;
    @SerializedName("target_unit")
    public int targetUnit = -1;
    @SerializedName("target_value")
    public long targetValue = -1L;
}
