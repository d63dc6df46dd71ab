/*
 * Serializable state of one timed run: start timestamp, total metres and milliseconds, speed
 * extremes, altitude, task id and run type. getAvaSpeed derives metres per second from the two
 * totals, and getUserCalorie passes that speed, the elapsed minutes and a body weight to
 * calculateUtil.CalcuCalorie, so both results depend on sumMeter and sumTimer having been set
 * first.
 */
package com.milelio.shanpao.core.sport.bean;

import com.milelio.shanpao.common.tools.run.calculateUtil;

import java.io.Serializable;

/**
 * 跑步时间控制信息
 * 
 */
public class RunActControlInfo implements Serializable {

    private long startTimestamp = 0;// 跑步开始TimeStamp
    private long sumMeter = 0;// 总里程
    /**
     * Milliseconds: getAvaSpeed divides it by 1000 and getUserCalorie by 60000.
     */
    private long sumTimer = 0;// 总耗时
    private double maxSpeed = 0;// 最大速度
    private double minSpeed = 0;// 最小速度
    private double altitude = 0;// 海拔
    private String taskID = "";// 跑步任务ID
    private int mRunType;//跑步类型

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(double minSpeed) {
        this.minSpeed = minSpeed;
    }

    public long getSumMeter() {
        return sumMeter;
    }

    public void setSumMeter(long sumMeter) {
        this.sumMeter = sumMeter;
    }

    public long getSumTimer() {
        return sumTimer;
    }

    public void setSumTimer(long sumTimer) {
        this.sumTimer = sumTimer;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * 米/秒
     * 
     * @return double
     */
    public double getAvaSpeed() {
        double avaSpeed = 0.0;
        // Truncated to whole seconds, so under 1000 ms gives 0 and the speed stays 0.0 instead of
        // dividing by zero. Example: 5000 m over 1 500 000 ms is 1500 s, giving about 3.33 m/s.
        int seconds = (int) (getSumTimer() / 1000);
        if (seconds > 0) {
            avaSpeed = (double) sumMeter / (double) seconds;
        }
        return avaSpeed;
    }

    /**
     * 根据用户本次跑步情况计算消耗的卡路里
     * 
     * @return int
     */
    public int getUserCalorie(double weight) {
        // Fractional minutes, e.g. 1 500 000 ms gives 25.0; the speed passed alongside is the
        // whole-second average from getAvaSpeed.
        double minute = (double) sumTimer / 60000.0;
        return calculateUtil.CalcuCalorie(weight, minute, getAvaSpeed());
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public int getRunType() {
        return mRunType;
    }

    public void setRunType(int runType) {
        mRunType = runType;
    }
}
