/*
 * Gson mapping of one sub-task with its type, target, unit, content, intensity and duration type,
 * plus two helpers that turn a target into display text.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.common.tools.SportUtils;

public class SonTasks implements SPSerializable {
    @SerializedName(value = "task_type")
    public int sonTaskType;
    @SerializedName(value = "custom_task_id")
    public int customTaskId;
    @SerializedName(value = "task_target")
    public int sonTaskTarget;
    @SerializedName(value = "son_task_target_new")
    public int sonTaskTargetNew;
    @SerializedName(value = "task_unit")
    public int sonTaskUnit;
    @SerializedName(value = "content")
    public String sonTaskContent;
    @SerializedName(value = "intensity_value")
    public String intensityValue;
    @SerializedName(value = "intensity_type")
    public int intensityType;
    @SerializedName("sustained_type")
    public int durationType;

    /**
     * Unit 2 formats sonTaskTargetNew through SportUtils.toKM2 and strips ".0", so a result such
     * as "5.0" shows as "5"; any other unit shows the raw integer.
     */
    public String getFormatTaskTarget() {
        if (sonTaskUnit == 2) {
            return SportUtils.toKM2(sonTaskTargetNew).replace(".0", "");
        } else {
            return String.valueOf(sonTaskTargetNew);
        }
    }

    /**
     * A durationType of 0 returns the raw task target. Any other value formats the task target through
     * toKM2, with ".0" removed.
     */
    public String getFormatTaskTargetByFreeCustom() {
        // Unlike getFormatTaskTarget, this reads sonTaskTarget, not sonTaskTargetNew, and switches
        // on durationType instead of the unit.
        if(durationType == 0)
            return String.valueOf(sonTaskTarget);
        else
            return SportUtils.toKM2(sonTaskTarget).replace(".0", "");
    }
}
