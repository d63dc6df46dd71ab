/*
 * Gson target for the sport statistics reply, holding summary totals for the period from startTime
 * to endTime plus one Bar per list entry. totalDays and stepsNumber are boxed and stay null when
 * their keys are missing from the reply, while the primitive fields fall back to 0.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 运动->统计->运动统计
 *
 */
public class SportStatisticsResponse implements SPSerializable {

    // 总天数
    @SerializedName("total_days")
    public Integer totalDays;
    // 总时长
    @SerializedName("time_use")
    public long timeUse;
    // 总距离
    @SerializedName("run_mileage")
    public long run_mileage;
    // 总卡路里
    @SerializedName("use_calorie")
    public long useCalorie;
    // 总计步数
    @SerializedName("steps_number")
    public Long stepsNumber;
    // 达标天数
    @SerializedName("standard_days")
    public int standardDays;
    // 开始时间
    @SerializedName("start_time")
    public long startTime;
    // 结束时间
    @SerializedName("end_time")
    public long endTime;
    /**
     * Null when the reply has no list key, so check it before iterating.
     */
    @SerializedName("list")
    public List<Bar> list;

    /**
     * Holds the values of one list entry, and its primitive fields read 0 when that entry lacks a
     * key.
     */
    public static class Bar {
        // 里程
        @SerializedName("run_mileage")
        public long runMileage;
        // 目标
        @SerializedName("target")
        public int target;
        // 达成时间
        @SerializedName("finish_time")
        public long finishTime;
    }
}
