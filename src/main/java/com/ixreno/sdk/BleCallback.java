/*
 * Groups eight nested single-method listener interfaces that report device search, connect,
 * disconnect, firmware update and its progress, device info, status and data results. Each
 * callback delivers its payload together with a Result.
 */
package com.ixreno.sdk;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.WifiConfiguration;

import java.util.ArrayList;

public class BleCallback {
    /**
     * 1、搜索设备监听
     */
    public static interface OnSearchDeviceListener {
        /**
         * The devices found arrive as a list of platform BluetoothDevice objects.
         */
        public void onSearchDevice(ArrayList<BluetoothDevice> deviceList,
                                   Result result);
    }

    /**
     * 2、设备连接状态监听
     */
    public static interface OnDeviceConnectedListener {
        public void onDeviceConnected(Result result);
    }

    /**
     * 3、设备断开连接监听
     */
    public static interface OnDeviceDisConnectedListener {
        public void onDeviceDisconnected(Result result);
    }

    /**
     * 4、设备固件升级监听
     */
    public static interface OnFirmwareUpdateListener {
        public void onFirmwareUpdate(Result result);
    }

    /**
     * 5、设备固件升级进度监听
     */
    public static interface OnFirmwareUpdateProgressListener {
        public void onFirmwareUpdateProgress(int progress, Result result);
    }

    /**
     * 6、设备信息监听
     */
    public static interface OnGetDeviceInfoListener {
        public void onGetDeviceInfo(DeviceInfo deivceInfo, Result result);
    }

    /**
     * 7、获取设备状态监听
     */
    public static interface OnGetDeviceStatusListener {
        /**
         * The status type is the platform's Wi-Fi configuration status class, not a type from this
         * package.
         */
        public void onGetDeviceStatus(WifiConfiguration.Status status,
                                      Result result);
    }

    /**
     * 8、获取设备数据监听
     */
    public static interface OnGetDeviceDataListene {
        /**
         * A whole list of DeviceData records arrives alongside a single Result.
         */
        public void onGetDeviceData(ArrayList<DeviceData> deivceDataList,
                                      Result result);
    }

}
