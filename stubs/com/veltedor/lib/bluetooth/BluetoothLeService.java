// Stand-in for the wristband SDK's GATT link service (com.veltedor.lib.bluetooth; absent).
package com.veltedor.lib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stands in for the wristband SDK's GATT link service: the state that its connect, disconnect and
 * close tasks work on. The link protocol itself is not in the tree (see BTLinkerUtils), so no link
 * is opened here.
 */
public class BluetoothLeService {

    /** Whether the system Bluetooth switch is on, kept by the host service's state receiver. */
    public static boolean blueSwitch;

    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mBluetoothGatt;
    /** 0 first connect, 1 disconnecting, 2 reconnect */
    int iLaunchState;
    boolean connecting;
    boolean reconnecting;
    boolean mActiveConnection;
    boolean noCallBak;
    boolean isDisconnecting;
    Timer connectTimer;
    TimerTask closeTask;

    /**
     * Disconnects and closes a GATT link; with refresh the link's cached services are dropped too.
     */
    static void closeGatt(BluetoothGatt gatt, boolean refresh) {
        if (gatt == null) {
            return;
        }
        gatt.disconnect();
        if (refresh) {
            try {
                gatt.getClass().getMethod("refresh").invoke(gatt);
            } catch (Exception e) {
                // hidden API absent: nothing cached to drop
            }
        }
        gatt.close();
    }

    /**
     * Ends the link: the GATT is closed and forgotten.
     */
    void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }
}
