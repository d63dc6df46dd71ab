// Stand-in for the xm wristband library's com.xm.utility.WristbandManagerCallback: what
// WristbandManager reports about the link, the login and the data read from the wristband.
package com.xm.utility;

import com.xm.greendao.SleepData;
import com.xm.greendao.SportData;

public abstract class WristbandManagerCallback {

    public void onConnectionStateChange(boolean status) {
    }

    public void onLoginStateChange(int state) {
    }

    public void onError(int error) {
    }

    public void onNameRead(String name) {
    }

    public void onSportDataReceive(SportData sportData) {
    }

    public void onSleepDataReceive(SleepData sleepData) {
    }

    public void onVersionRead(int appVersion, int patchVersion) {
    }

    public void onBatteryRead(int value) {
    }
}
