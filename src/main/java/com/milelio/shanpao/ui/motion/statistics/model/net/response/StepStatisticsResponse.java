/*
 * Gson target for the step statistics reply, with the sport reply's totals minus mileage and list
 * entries that carry step counts instead of mileage. Every summary field here is a primitive, so a
 * missing key reads as 0, while a missing list stays null.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 计步统计
 *
 */
public class StepStatisticsResponse implements SPSerializable {

    @SerializedName("total_days")
    public int totalDays;
    @SerializedName("time_use")
    public long timeUse;
    @SerializedName("use_calorie")
    public long useCalorie;
    @SerializedName("steps_number")
    public long stepsNumber;
    @SerializedName("standard_days")
    public int standardDays;
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    /**
     * Null when the reply has no list key.
     */
    @SerializedName("list")
    public List<Bar> list;

    public static class Bar implements SPSerializable {
        @SerializedName("step_num")
        public long stepNumber;
        @SerializedName("target")
        public int target;
        @SerializedName("finish_time")
        public long finishTime;
    }
}
