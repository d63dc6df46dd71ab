/*
 * Runnable that starts a BLE disconnect; with no adapter or GATT it reports state 0 at once
 * instead.
 */
package com.veltedor.lib.bluetooth;

/**
 * **断开连接**
 * **
 */
final class DisconnectRunnable implements Runnable
{
    private BluetoothLeService service;
    DisconnectRunnable(BluetoothLeService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        service.noCallBak = false;
        service.isDisconnecting = false;
        if (service.mBluetoothAdapter == null || service.mBluetoothGatt == null)
        {
            if (BTLinkerUtils.mblueToothDataListener != null)
            {
                BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(0);
            }
            return;
        }
        // With iLaunchState set to 1, a later ConnectSuccessTask reports nothing, since it reacts
        // only to 0 and 2.
        service.iLaunchState=1;
        /*******断开连接******/
        service.mBluetoothGatt.disconnect();

    }
}
