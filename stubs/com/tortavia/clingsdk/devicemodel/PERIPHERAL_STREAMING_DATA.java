// Stand-in for the Cling band SDK's PERIPHERAL_STREAMING_DATA (not in this tree): one minute record streamed by the band.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_STREAMING_DATA {
    public long epoch;
    public int walking;
    public int running;
    public float distance;
    public int sleepSeconds;
    public int sleepState;
    public float calories;
    public double skinTemperature;
    public int heartRate;
    public int skinTouch;
    public int acttype;
    public int uv;

    @Override
    public String toString() {
        return "epoch=" + epoch + ", walking=" + walking + ", running=" + running + ", distance=" + distance
                + ", sleepSeconds=" + sleepSeconds + ", sleepState=" + sleepState + ", calories=" + calories
                + ", skinTemperature=" + skinTemperature + ", heartRate=" + heartRate + ", skinTouch=" + skinTouch
                + ", acttype=" + acttype + ", uv=" + uv;
    }
}
