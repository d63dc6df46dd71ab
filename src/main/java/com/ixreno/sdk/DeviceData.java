/*
 * Carries one set of device readings as a mutable record: fourteen public fields filled by a
 * single constructor, each also reachable through a getter and setter pair. No method checks,
 * converts or copies values, so each field holds exactly what its last writer passed. Instances
 * reach listeners as lists through the data callback in BleCallback.
 */
package com.ixreno.sdk;

/**
 * Fields are public, so direct field access and the getters and setters read and write the same
 * storage, and a change made either way is seen by both.
 */
public class DeviceData {
    /**
     * 分钟时间戳
     */
    public long minuteTimeStamp;
    /**
     * 运动时间
     */
    public long activeTime;
    /**
     * 步数
     */
    public int steps;
    /**
     * 步行频率
     */
    public int stepFrequency;
    /**
     * 步伐长度
     */
    public int stepLength;
    /**
     * 距离
     */
    public int distance;
    /**
     * 睡眠时长
     */
    public int sleepTime;
    /**
     * 睡眠状态
     */
    public int sleepState;
    /**
     * 卡路里
     */
    public int calories;
    /**
     * 皮肤温度
     */
    public double skinTemperature;
    /**
     * 心率
     */
    public int heartRate;
    /**
     * 是否佩带
     */
    public int isWear;
    /**
     * 皮肤接触
     */
    public int skinTouch;
    /**
     * 紫外线强度
     */
    public int uv;

    /**
     * The fourteen arguments follow the field order exactly. Most are ints, so swapping two of
     * them still compiles and silently stores values in the wrong fields.
     */
    public DeviceData(long minuteTimeStamp, long activeTime, int steps, int stepFrequency,
                      int stepLength, int distance, int sleepTime, int sleepState,
                      int calories, double skinTemperature, int heartRate, int isWear,
                      int skinTouch, int uv) {
        // Values are stored as given, with no range checks on counts, rates or states.
        this.minuteTimeStamp = minuteTimeStamp;
        this.activeTime = activeTime;
        this.steps = steps;
        this.stepFrequency = stepFrequency;
        this.stepLength = stepLength;
        this.distance = distance;
        this.sleepTime = sleepTime;
        this.sleepState = sleepState;
        this.calories = calories;
        this.skinTemperature = skinTemperature;
        this.heartRate = heartRate;
        this.isWear = isWear;
        this.skinTouch = skinTouch;
        this.uv = uv;
    }

    /**
     * The two time fields are longs while every other count is an int, so callers must not narrow
     * timestamps when copying them.
     */
    public long getMinuteTimeStamp() {
        return minuteTimeStamp;
    }

    public void setMinuteTimeStamp(long minuteTimeStamp) {
        this.minuteTimeStamp = minuteTimeStamp;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getStepFrequency() {
        return stepFrequency;
    }

    public void setStepFrequency(int stepFrequency) {
        this.stepFrequency = stepFrequency;
    }

    public int getStepLength() {
        return stepLength;
    }

    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getSleepState() {
        return sleepState;
    }

    public void setSleepState(int sleepState) {
        this.sleepState = sleepState;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    /**
     * skinTemperature is the only floating-point field; all other readings hold whole numbers.
     */
    public double getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(double skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * isWear is stored as an int rather than a boolean, so any integer passes through unchanged.
     */
    public int getIsWear() {
        return isWear;
    }

    public void setIsWear(int isWear) {
        this.isWear = isWear;
    }

    public int getSkinTouch() {
        return skinTouch;
    }

    public void setSkinTouch(int skinTouch) {
        this.skinTouch = skinTouch;
    }

    public int getUv() {
        return uv;
    }

    /**
     * Like every other setter here, this overwrites the field with no check and returns nothing.
     */
    public void setUv(int uv) {
        this.uv = uv;
    }
}
