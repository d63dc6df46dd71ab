/*
 * Serializable sleep record with a start time string and integer duration and type, printed
 * together by toString.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class Sleep implements Serializable {
    public String startTime;
    public int duration;
    public int type;

    @Override
    public String toString() {
        return "sleep : start time -> " + startTime + " , duration time -> " + duration +
                " ,type -> " + type;
    }
}
