// Stand-in for the Cling band SDK's DeviceConfiguration (not in this tree): the band settings of the user profile (intervals in minutes, flags 1/0).
// The starting values (used until the server's profile brings the user's own) are plain choices made
// here: heart rate and skin temperature every 30 min by day and 60 by night, screen on for 5 s.
package com.tortavia.clingsdk.model;

import java.util.Map;

import com.tortavia.clingsdk.util.MapValues;

public class DeviceConfiguration {
    public int hrDayInterval = 30;
    public int hrNightInterval = 60;
    public int tempDayInterval = 30;
    public int tempNightInterval = 60;
    public int bActFlipWristEn = 1;
    public int bActHoldEn = 1;
    public int nActHoldInterval = 1;
    public int bActTapEn = 0;
    public int bNavTapEn = 1;
    public int bNavShakeWrist = 0;
    public int bIdleAlertEn = 0;
    public int idleAlertInterval = 60;
    public int idleAlertHourStart = 9;
    public int idleAlertHourEnd = 18;
    public int nScreenOffNormal = 5;
    public int nScreenOffHR = 10;
    public int nSleepSensitivity = 1;
    public int bWeekendAlarmDisabled = 0;
    public int language = 1;

    public DeviceConfiguration() {
    }

    public DeviceConfiguration(Map map) {
        setContentWithMap(map);
    }

    public void setContentWithMap(Map map) {
        if (map == null) {
            return;
        }
        hrDayInterval = MapValues.getInt(map, "hrdayinterval");
        hrNightInterval = MapValues.getInt(map, "hrnightinterval");
        tempDayInterval = MapValues.getInt(map, "tempdayinterval");
        tempNightInterval = MapValues.getInt(map, "tempnightinterval");
        bActFlipWristEn = MapValues.getInt(map, "bactflipwristen");
        bActHoldEn = MapValues.getInt(map, "bactholden");
        nActHoldInterval = MapValues.getInt(map, "nactholdinterval");
        bActTapEn = MapValues.getInt(map, "bacttapen");
        bNavTapEn = MapValues.getInt(map, "bnavtapen");
        bNavShakeWrist = MapValues.getInt(map, "bnavshakewrist");
        bIdleAlertEn = MapValues.getInt(map, "bidlealerten");
        idleAlertInterval = MapValues.getInt(map, "idlealertinterval");
        idleAlertHourStart = MapValues.getInt(map, "idlealerthourstart");
        idleAlertHourEnd = MapValues.getInt(map, "idlealerthourend");
        nScreenOffNormal = MapValues.getInt(map, "nscreenoffnormal");
        nScreenOffHR = MapValues.getInt(map, "nscreenoffhr");
        nSleepSensitivity = MapValues.getInt(map, "nsleepsensitivity");
        bWeekendAlarmDisabled = MapValues.getInt(map, "bweekendalarmdisabled");
        language = MapValues.getInt(map, "language");
    }
}
