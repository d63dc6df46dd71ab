// Stand-in for the Cling band SDK's ClingCommCallback (not in this tree): the events the communicator service reports.
package com.tortavia.clingsdk.bleservice;

import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.model.MinuteData;

public interface ClingCommCallback {
    void onRegistrationResult(boolean succeeded);

    void onScanTimeout();

    void onDeviceDisconnected();

    void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT info);

    void onMinuteDataReceived(MinuteData data);

    void onDataSyncUpdated();

    void onDeregisterResult(boolean succeeded);

    void onDeviceDeregistered();

    void onDeviceAlreadyBound();

    void onFirmwareTooOld();

    void onFirmwareUpgradeRejected();

    void onFirmwareUpgradeSucceeded();

    void onFirmwareUpgradeFailed(int errorCode);

    void onFirmwareUpgradeProgress(double progress);
}
