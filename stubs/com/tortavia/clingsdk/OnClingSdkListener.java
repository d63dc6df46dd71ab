// Stand-in for the Cling band SDK's OnClingSdkListener (not in this tree): the app's listener for the SDK's account, band and firmware events.
package com.tortavia.clingsdk;

import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.UserProfile;

import java.util.ArrayList;

public interface OnClingSdkListener {
    void onClingSdkReady();

    void onLoginSucceeded();

    void onLoginFailed(String reason);

    void onLogoutSucceeded();

    void onLogoutFailed(String reason);

    void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> deviceList);

    void onRegisterDeviceFailed(String reason);

    void onDeregisterDeviceFinished();

    void onDeregisterDeviceFailed(String reason);

    void onRequestMinuteDataFailed(String reason);

    void onRequestMinuteDataReady(ArrayList<MinuteData> minuteDataList);

    void onGetUserProfileFailed(String reason);

    void onGetUserProfileSucceeded(UserProfile profile);

    void onSetUserProfileFailed(String reason);

    void onSetUserProfileSucceeded();

    void onDeviceConnected();

    void onDeviceDisconnected();

    void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo);

    void onGotSosMessage();

    void onDataSyncingProgress(float progress);

    void onDataSyncingMinuteData(MinuteData data);

    void onDataSyncedFromDevice();

    void onFirmwareInfoReceived(String firmwareVersion);

    void onFirmwareInfoFailed(String reason);

    void onFirmwareDownloadFailed(String reason);

    void onFirmwareDownloadProgress(long percent);

    void onFirmwareDownloadSucceeded();

    void onFirmwareSpaceNotEnough();

    void onFirmwareUpgradeProgress(double progress);

    void onFirmwareUpgradeSucceeded();

    void onFirmwareUpgradeFailed(int errorCode);
}
