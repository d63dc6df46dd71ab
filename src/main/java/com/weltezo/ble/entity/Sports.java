/*
 * Serializable activity record with start and end time strings, step count, type, calorie and
 * duration.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class Sports implements Serializable {
    public String startTime;
    public String endTime;
    public int stepCount;
    public int type;
    public int calorie;
    public int duration;

    @Override
    public String toString() {
        // The duration field is not included in this string.
        return "start time -> " + startTime + " ,end time -> " + endTime +
                " ,step count -> " + stepCount + " ,type -> " + type +
                " ,calorie -> " + calorie;
    }
}
