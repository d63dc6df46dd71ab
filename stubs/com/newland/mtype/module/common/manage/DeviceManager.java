// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.manage;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public interface DeviceManager {
    UpdateAppOrFirmwareResult UpdateAppOrFirmware(UpdateAppState state, byte[] offset, int chunkNum, int totalNum);

    boolean deviceBinding(byte[] data, long timeout, TimeUnit unit);

    void reset();

    void restoreFactory(RestoreType[] types);

    void setDeviceDate(Date date);

    Date getDeviceDate();

    void shutdownDevice(DeviceBehavior behavior);

    byte[] selfCheck(byte[] timeout, byte[] channel);

    void setSysDormantTime(int type, int hour, int minute);

    byte[] LvXinOnCmd(byte[] data, int cmdId);

    byte[] MT100PowerOn(int mode);

    void MT100PowerOff();

    void writeFile(String name, FileType type, int totalLength, int offset, byte[] data);

    byte[] getBatteryInfo();

    ProFileResult operateFile(FileOperateType operateType, FileType fileType, byte[] data);
}
