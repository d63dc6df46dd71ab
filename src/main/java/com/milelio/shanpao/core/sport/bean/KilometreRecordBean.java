/*
 * Serializable holder of per-run progress carried between location samples: the highest and lowest
 * speed seen, metres and time counted inside the current kilometre and the current minute, and the
 * previous distance, each read and replaced through plain getters and setters with no checks.
 */
package com.milelio.shanpao.core.sport.bean;

import java.io.Serializable;

public class KilometreRecordBean implements Serializable {

    private double maxSpeed = 0;
    /**
     * Starts at 7 rather than 0 so that the first lower speed compared against it replaces it;
     * RunUtil.recoverRunsInfoByPath starts its minimum at the same 7.
     */
    private double minSpeed = 7;
    private long preKilometerMeter = 0;// 前一个每1000米内米数
    private long preKilometerTimes = 0;// 前一个每1000米内时间
    private long preMinuteMeter = 0;// 每分钟米数
    private long preMinuteTimes = 0;// 每分钟时间
    /**
     * Unlike the long counters above it is a double, so fractional metres are kept between
     * samples.
     */
    private double preMeter = 0;// 之前的距离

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

    public long getPreKilometerMeter() {
        return preKilometerMeter;
    }

    public void setPreKilometerMeter(long preSumMeter) {
        this.preKilometerMeter = preSumMeter;
    }

    public double getPreMeter() {
        return preMeter;
    }

    public void setPreMeter(double preSumMeter) {
        this.preMeter = preSumMeter;
    }

    public long getPreKilometerTimes() {
        return preKilometerTimes;
    }

    public void setPreKilometerTimes(long preSumTimes) {
        this.preKilometerTimes = preSumTimes;
    }

    public long getPreMinuteMeter() {
        return preMinuteMeter;
    }

    public void setPreMinuteMeter(long preMinuteMeter) {
        this.preMinuteMeter = preMinuteMeter;
    }

    public long getPreMinuteTimes() {
        return preMinuteTimes;
    }

    public void setPreMinuteTimes(long preMinuteTimes) {
        this.preMinuteTimes = preMinuteTimes;
    }

}
