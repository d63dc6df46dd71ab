// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.security;

import com.newland.me.module.security.GetDeviceInfo;

public interface SecurityModule {
    GetDeviceInfo getDeviceInfo();

    byte[] call1935(byte[] data);

    void powerOn1935();

    void powerOff1935();

    void closeSerialport(boolean close);

    byte[] readSEL78(byte[] data, int arg);

    byte[] writeSEL78(byte[] data);

    void setBlueToothParams(byte addressType, byte capability);

    byte[] ukeyCmd(byte[] data);

    void ukeyPowerOn();

    void ukeyPowerOff();

    void changeBTName(String name);

    void changeOTAMode(byte mode);

    byte[] cycleTest(byte[] data);

    void flushBalance(byte[] data);

    byte[] getCRC();

    byte[] getSecurityRandom();

    void setProductParams(byte ksnType, String ksn);
}
