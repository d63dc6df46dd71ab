/*
 * Timer task that marks a BLE connection as established by clearing the in-progress flags on the
 * shared BluetoothLeService and reporting the result to the static listener.
 */
package com.veltedor.lib.bluetooth;

import com.veltedor.lib.utils.LogPut;

import java.util.TimerTask;

/**
 * **连接成功**
 * **
 */
final class ConnectSuccessTask extends TimerTask
{
    private BluetoothLeService service;
    ConnectSuccessTask(BluetoothLeService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        service.connecting = false;
        service.reconnecting = false;
        service.mActiveConnection = false;
        service.noCallBak = false;
        LogPut.xrzPrint("连接成功====iLaunchState");

        if (BTLinkerUtils.mblueToothDataListener != null)
        {
            // The reported state depends on iLaunchState: 0 gives 1, 2 gives 4, and any other
            // value sends no callback.
            if(service.iLaunchState == 0)
            {
                BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(1);
            }
            else if(service.iLaunchState == 2)
            {
                BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(4);
            }
        }
    }

}
