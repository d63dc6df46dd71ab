/*
 * Receives events for one scale connection: the start, connect and disconnect events, battery and
 * version reports, model updates, unsteady weights while the reading settles, the final QNData
 * reading and batches of stored readings. Overall results arrive through onCompete, inherited from
 * QNResultCallback.
 */
package com.torvavio.ble;

import java.util.List;

public interface QNBleCallback extends QNResultCallback {

    void onConnectStart(QNBleDevice bleDevice);
    void onDisconnected(QNBleDevice bleDevice);
    void onConnected(QNBleDevice bleDevice);
    void onGetBattery(QNBleDevice bleDevice, int battery);
    void onGetDeviceVersion(int deviceType, int epoch);
    void onDeviceModelUpdate(QNBleDevice bleDevice);
    void onUnsteadyWeight(QNBleDevice bleDevice, float weight);
    void onReceivedData(QNBleDevice bleDevice, QNData qnData);
    void onReceivedStoreData(QNBleDevice bleDevice, List<QNData> qnDataList);
}
