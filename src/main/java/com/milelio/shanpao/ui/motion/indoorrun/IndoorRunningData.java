/*
 * Serializable value object for the figures of an indoor run in progress: step counters, speeds,
 * altitude, times and distances. IndoorRunActPreferences saves and loads it as a whole object
 * under one key in its data file, so the full set of values is written and restored together. It
 * holds no logic: one constructor sets all nineteen fields, and plain accessors read or replace
 * each field.
 */
package com.milelio.shanpao.ui.motion.indoorrun;

import java.io.Serializable;

/**
 * 跑步中的数据对象
 */
public class IndoorRunningData implements Serializable {
    /**
     * All nineteen fields start at zero in their declarations, but the only constructor assigns
     * every one of them, so those initial values are always overwritten when the constructor runs.
     */
    private long realStep = 0;
    private long currentStep = 0;
    private long startStep = 0;
    private long pauseStep = 0;
    private long resumeStep = 0;
    private long interStep = 0;
    /**
     * Speeds, the last maximum and minimum speeds, and altitude are doubles; every step, time and
     * distance field is a long.
     */
    private double aveSpeed = 0.0;
    private double currentSpeed = 0;
    private double lastMaxSpeed = 0.0;
    private double lastMinSpeed = 0.0;
    private double altitude = 0;
    /**
     * Nothing in this class ties the time fields together; totalTime is not computed from
     * startTime, stopTime or lastTime here.
     */
    private long startTime = 0;
    private long stopTime = 0;
    private long lastTime = 0;
    private long totalTime = 0;
    /**
     * Distance fields are stored as given; totalMeter is not derived from the step fields or the
     * minute and kilometre marks.
     */
    private long totalMeter = 0;
    private long lastKiloMeter = 0;
    private long minuteMeter = 0;
    private long lastMinuteMeter = 0;

    /**
     * Parameters follow the field order. Fourteen are long and five are double, so swapping two
     * arguments of the same type still compiles and silently stores values in the wrong fields.
     * Check the order at each call site against this list.
     */
    public IndoorRunningData(long realStep,
                             long currentStep,
                             long startStep,
                             long pauseStep,
                             long resumeStep,
                             long interStep,
                             double aveSpeed,
                             double currentSpeed,
                             double lastMaxSpeed,
                             double lastMinSpeed,
                             double altitude,
                             long startTime,
                             long stopTime,
                             long lastTime,
                             long totalTime,
                             long totalMeter,
                             long lastKiloMeter,
                             long minuteMeter,
                             long lastMinuteMeter) {
        this.realStep = realStep;
        this.currentStep = currentStep;
        this.startStep = startStep;
        this.pauseStep = pauseStep;
        this.resumeStep = resumeStep;
        this.interStep = interStep;
        this.aveSpeed = aveSpeed;
        this.currentSpeed = currentSpeed;
        this.lastMaxSpeed = lastMaxSpeed;
        this.lastMinSpeed = lastMinSpeed;
        this.altitude = altitude;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.lastTime = lastTime;
        this.totalTime = totalTime;
        this.totalMeter = totalMeter;
        this.lastKiloMeter = lastKiloMeter;
        this.minuteMeter = minuteMeter;
        this.lastMinuteMeter = lastMinuteMeter;
    }

    /**
     * Every getter and setter below reads or writes one field directly, with no range check and no
     * update to related fields. Callers must keep the counters consistent with one another, for
     * example start, pause and resume steps against currentStep.
     */
    public long getRealStep() {
        return realStep;
    }

    public void setRealStep(long realStep) {
        this.realStep = realStep;
    }

    public long getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(long currentStep) {
        this.currentStep = currentStep;
    }

    public long getStartStep() {
        return startStep;
    }

    public void setStartStep(long startStep) {
        this.startStep = startStep;
    }

    public long getPauseStep() {
        return pauseStep;
    }

    public void setPauseStep(long pauseStep) {
        this.pauseStep = pauseStep;
    }

    public long getResumeStep() {
        return resumeStep;
    }

    public void setResumeStep(long resumeStep) {
        this.resumeStep = resumeStep;
    }

    public long getInterStep() {
        return interStep;
    }

    public void setInterStep(long interStep) {
        this.interStep = interStep;
    }

    public double getAveSpeed() {
        return aveSpeed;
    }

    /**
     * Speeds are stored as given; no unit conversion or rounding happens here.
     */
    public void setAveSpeed(double aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(double currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public double getLastMaxSpeed() {
        return lastMaxSpeed;
    }

    public void setLastMaxSpeed(double lastMaxSpeed) {
        this.lastMaxSpeed = lastMaxSpeed;
    }

    public double getLastMinSpeed() {
        return lastMinSpeed;
    }

    public void setLastMinSpeed(double lastMinSpeed) {
        this.lastMinSpeed = lastMinSpeed;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTotalMeter() {
        return totalMeter;
    }

    /**
     * Setting totalMeter leaves lastKiloMeter, minuteMeter and lastMinuteMeter unchanged; callers
     * move those marks themselves.
     */
    public void setTotalMeter(long totalMeter) {
        this.totalMeter = totalMeter;
    }

    public long getLastKiloMeter() {
        return lastKiloMeter;
    }

    public void setLastKiloMeter(long lastKiloMeter) {
        this.lastKiloMeter = lastKiloMeter;
    }

    public long getMinuteMeter() {
        return minuteMeter;
    }

    public void setMinuteMeter(long minuteMeter) {
        this.minuteMeter = minuteMeter;
    }

    public long getLastMinuteMeter() {
        return lastMinuteMeter;
    }

    public void setLastMinuteMeter(long lastMinuteMeter) {
        this.lastMinuteMeter = lastMinuteMeter;
    }
}
