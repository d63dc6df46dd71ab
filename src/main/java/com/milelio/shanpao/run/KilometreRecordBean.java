/*
 * Serializable holder of per-kilometre and per-minute progress plus speed extremes, stored and
 * restored whole by RunCollectPreferences through Java serialization.
 */
package com.milelio.shanpao.run;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing fields or their types changes the computed id; a
 * previously saved bean then fails to deserialize and getCurrKilomterBean returns null.
 */
public class KilometreRecordBean implements Serializable {

    private double maxSpeed = 0; //最大速度
    /**
     * These defaults apply only to a newly constructed bean; a deserialized one keeps its saved
     * values.
     */
    private double minSpeed = 7; //最小速度

    private long preKilometerMeter = 0; //前1公里所走米数
    private long preKilometerTimes = 0; //前1公里耗时

    private long preMinuteMeter = 0; //前1分钟所走的米数
    private long preMinuteTimes = 0; //前1分钟耗时

    /**
     * Unlike the other meter fields, this is a double and so keeps fractional meters.
     */
    private double preMeter = 0;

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
