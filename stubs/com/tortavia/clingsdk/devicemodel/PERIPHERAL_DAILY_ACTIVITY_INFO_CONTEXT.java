// Stand-in for the Cling band SDK's PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT (not in this tree): today's activity totals read from the band.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_DAILY_ACTIVITY_INFO_CONTEXT {
    public int caloriesIdle;
    public int caloriesActive;
    public int distance;
    public int heartRate;
    public int sleepLightSeconds;
    public int sleepRemSeconds;
    public int sleepSoundSeconds;
    public int steps;
    /** skin temperature in tenths of a degree */
    public int skinTempeature;
    public int acttype;
    public int uv;
}
