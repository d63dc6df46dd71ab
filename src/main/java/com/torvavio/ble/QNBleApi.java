package com.torvavio.ble;

import java.util.Date;

/**
 * Stands in for the scale SDK's API, with the calls that QNApiManager and the body-scale screens make.
 */
public interface QNBleApi {
    void setReceiveOrIgnoreStorageData(int boo);
    void deleteUser(String userId);
    void disconnectDevice(String deviceMac);
    void disconnectAll();
    int getWeightUnit();
    float convertUnit(int unit, float weight);
    void stopScan();
    void startLeScan(String appId, String appKey, QNBleScanCallback scanCallback);
    void setWeightUnit(int unit);
    void setScanMode(int mode);
    void connectDevice(QNBleDevice qnBleDevice, String userId, int height, int gender, Date birth, QNBleCallback bleCallback);
    void connectDevice(String mac, String userId, int height, int gender, Date birth, QNBleCallback bleCallback);
    void autoConnect(String userId, int height, int gender, Date birth, QNBleCallback bleCallback);
    boolean isScanning();
    void initSDK(QNResultCallback callback);
    boolean isAppIdReady(QNResultCallback bleCallback);
}
