/*
 * Timer task run when a connection attempt times out: it closes the GATT and the service, reports
 * state 5 only when iLaunchState is 0, then tears down the connect timer.
 */
package com.veltedor.lib.bluetooth;

import java.util.TimerTask;

/**
 * **定时器超过，判断是否连接成功**
 * **
 */
final class ConnectTimeoutTask extends TimerTask
{
    private BluetoothLeService service;
    ConnectTimeoutTask(BluetoothLeService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        BluetoothLeService.closeGatt(service.mBluetoothGatt,true);
        service.close();

        if(BTLinkerUtils.mblueToothDataListener!=null&&service.iLaunchState==0)
            BTLinkerUtils.mblueToothDataListener.getBluetoothConnectState(5);

        if(service.connectTimer!=null )
        {
            // Cancelling discards any tasks still scheduled on this timer before the field is
            // cleared.
            service.connectTimer.cancel();
            service.connectTimer.purge();
            service.connectTimer = null;
        }
    }

}
