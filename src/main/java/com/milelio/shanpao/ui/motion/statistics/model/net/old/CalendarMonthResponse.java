/*
 * Serializable holder for one month of calendar statistics: step, mileage, time and calorie totals
 * plus the list of days with valid activity.
 */
package com.milelio.shanpao.ui.motion.statistics.model.net.old;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class CalendarMonthResponse implements SPSerializable {

    private long total_step;              // 指定时间内的总步数 , 数据源有效值才有
    private long run_mileage;             // 里程
    private long use_time;                // 时间
    /**
     * Calories are the only fractional total; the others are whole longs.
     */
    private double use_calorie;            // 热量
    /**
     * Lists only the month's days that count as valid activity.
     */
    private List<Long> valid_day;        // 当月有效运动天

    public long getTotal_step() {
        return total_step;
    }

    public void setTotal_step(long total_step) {
        this.total_step = total_step;
    }

    public long getRun_mileage() {
        return run_mileage;
    }

    public void setRun_mileage(long run_mileage) {
        this.run_mileage = run_mileage;
    }

    public long getUse_time() {
        return use_time;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public double getUse_calorie() {
        return use_calorie;
    }

    public void setUse_calorie(double use_calorie) {
        this.use_calorie = use_calorie;
    }

    public List<Long> getValid_day() {
        return valid_day;
    }

    public void setValid_day(List<Long> valid_day) {
        this.valid_day = valid_day;
    }

}
