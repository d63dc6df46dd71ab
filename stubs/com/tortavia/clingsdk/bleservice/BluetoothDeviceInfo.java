// Stand-in for the Cling band SDK's BluetoothDeviceInfo (not in this tree): one band found by a BLE scan.
package com.tortavia.clingsdk.bleservice;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo {
    private final BluetoothDevice mBleDevice;
    private int mRssi;

    public BluetoothDeviceInfo(BluetoothDevice device, int rssi) {
        mBleDevice = device;
        mRssi = rssi;
    }

    public BluetoothDevice getmBleDevice() {
        return mBleDevice;
    }

    public int getmRssi() {
        return mRssi;
    }

    void update(int rssi) {
        mRssi = rssi;
    }
}
