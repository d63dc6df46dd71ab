/*
 * Holds the figures for a training-finish header: finish time, plan and action display names,
 * action group count, run number, plan type, calories, day number and duration. Every field is
 * private and reached through a plain getter and setter pair with no checks or conversion, so any
 * value, including null names or negative counts, is stored exactly as given.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class TrainFinishPageHeaderBean implements SPSerializable {
    private long finishTime;//完成时间
    private String planDisplayName;//计划displayName
    private int finishActionNumbers;//完成动作组数
    private int times;//第{x}次完成
    private int type;//计划类型: 1简单 2中等 3困难
    private long useCal;//消耗卡路里
    private long days;//总第{N}天
    private long useTime;//训练用时
    private String displayName;//动作displayName

    public long getDays() {
        return days;
    }

    public void setDays(long days) {

        this.days = days;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlanDisplayName() {
        return planDisplayName;
    }

    public void setPlanDisplayName(String planDisplayName) {
        this.planDisplayName = planDisplayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public int getFinishActionNumbers() {
        return finishActionNumbers;
    }

    public void setFinishActionNumbers(int finishActionNumbers) {
        this.finishActionNumbers = finishActionNumbers;
    }

    public long getUseCal() {
        return useCal;
    }

    public void setUseCal(long useCal) {
        this.useCal = useCal;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
