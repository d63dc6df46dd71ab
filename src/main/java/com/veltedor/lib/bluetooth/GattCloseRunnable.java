/*
 * Runnable that closes the service's GATT client and clears the GATT and closeTask references;
 * with no GATT it returns early and leaves closeTask set.
 */
package com.veltedor.lib.bluetooth;

/**
 * **执行关闭连接**
 * **
 */
final class GattCloseRunnable implements Runnable
{
    private BluetoothLeService service;
    GattCloseRunnable(BluetoothLeService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        service.isDisconnecting = false;
        if(service.mBluetoothGatt==null) return;
        service.mBluetoothGatt.close();
        service.mBluetoothGatt = null;
        service.closeTask = null;
    }
}
