/*
 * Serializable set of four integer notice values filled through setters; there are no getters, so
 * the values can only be read back through toString.
 */
package com.weltezo.ble.entity;

import java.io.Serializable;

public class NoticeThresHold implements Serializable {
    private int heartRate;
    private int step;
    private int type;
    private int temp;

    /**
     * Setters are final, so subclasses cannot override them, and they store the value without
     * range checks.
     */
    public final void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setTemp(int temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        return "NoticeThresHold : heartRate --> " + heartRate + " step --> " + step + " type --> " + type + " temp --> " + temp;
    }
}
