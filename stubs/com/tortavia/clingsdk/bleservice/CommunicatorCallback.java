// Stand-in for the Cling band SDK's CommunicatorCallback (not in this tree): the communicator events in the form ClingSdk handles them.
package com.tortavia.clingsdk.bleservice;

import com.tortavia.clingsdk.util.ClingDataCenter;

public abstract class CommunicatorCallback implements ClingCommCallback {
    public abstract void onDeviceConnected();

    public abstract void onBluetoothStateChanged(boolean enabled);

    public abstract void onRegistrationFinished(boolean succeeded);

    public abstract void onSyncStarted();

    public abstract void onSyncFinished();

    public abstract void onDeregistered();

    public abstract void onFirmwareSpaceNotEnough();

    /** the band finished an authorised (re-)registration */
    public abstract void onPerformRegistrationEndAuthorized();

    @Override
    public void onRegistrationResult(boolean succeeded) {
        onRegistrationFinished(succeeded);
        if (succeeded) {
            onPerformRegistrationEndAuthorized();
        }
    }

    @Override
    public void onScanTimeout() {
    }

    @Override
    public void onDataSyncUpdated() {
        int progress = ClingDataCenter.getInstance().streamingProgress;
        if (progress >= 100) {
            onSyncFinished();
        } else if (progress >= 0) {
            onSyncStarted();
        }
    }

    @Override
    public void onDeregisterResult(boolean succeeded) {
        if (succeeded) {
            onDeregistered();
        }
    }

    @Override
    public void onDeviceDeregistered() {
        onDeregistered();
    }

    @Override
    public void onDeviceAlreadyBound() {
        onRegistrationFinished(true);
    }

    @Override
    public void onFirmwareTooOld() {
    }

    /** the band refuses an image it has no room for */
    @Override
    public void onFirmwareUpgradeRejected() {
        onFirmwareSpaceNotEnough();
    }
}
