// Stand-in for the Cling band SDK's BluetoothDeviceInfo (not in this tree): one band found by a BLE scan.
package com.tortavia.clingsdk.bleservice;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {
    private final BluetoothDevice mBleDevice;
    private int mRssi;
    private byte[] mScanRecord;

    public BluetoothDeviceInfo(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mBleDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }

    public int getmRssi() {
        return mRssi;
    }

    void update(int rssi, byte[] scanRecord) {
        mRssi = rssi;
        mScanRecord = scanRecord;
    }
}
