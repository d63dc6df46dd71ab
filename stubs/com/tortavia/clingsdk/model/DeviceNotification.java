// Stand-in for the Cling band SDK's DeviceNotification (not in this tree): which phone events the band shows (1 on, 0 off).
package com.tortavia.clingsdk.model;

import java.util.Map;

import com.tortavia.clingsdk.util.MapValues;

public class DeviceNotification {
    public int incomingcall = 1;
    public int missedcall = 1;
    public int social = 1;

    public DeviceNotification() {
    }

    public DeviceNotification(Map map) {
        setContentWithMap(map);
    }

    /** a null map keeps the current values */
    public void setContentWithMap(Map map) {
        if (map == null) {
            return;
        }
        incomingcall = MapValues.getInt(map, "incomingcall");
        missedcall = MapValues.getInt(map, "missedcall");
        social = MapValues.getInt(map, "social");
    }
}
