// Stand-in for the Cling band SDK's PERIPHERAL_STREAMING_DAY_TOTAL (not in this tree): the day total the band streams.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_STREAMING_DAY_TOTAL {
    public long epoch;
    public float calories;
    public float distance;
    public int heartRate;
    public int sleepSeconds;
    public int steps;
    public double skinTemperature;
    public int acttype;
    public int uv;

    @Override
    public String toString() {
        return "epoch=" + epoch + ", calories=" + calories + ", distance=" + distance + ", heartRate=" + heartRate
                + ", sleepSeconds=" + sleepSeconds + ", steps=" + steps + ", skinTemperature=" + skinTemperature
                + ", acttype=" + acttype + ", uv=" + uv;
    }
}
