// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me;

import android.content.Context;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;

public class ConnUtils {
    /** The connection manager: with no device reachable, it never connects and holds no device. */
    public static DeviceConnManager getDeviceManager() {
        return new DeviceConnManager() {
            @Override
            public void init(Context context, String driverName, BlueToothBLEConnParams params,
                             DeviceEventListener<ConnectionCloseEvent> listener) {
            }

            @Override
            public void init(Context context, DeviceDriver driver, BlueToothBLEConnParams params,
                             DeviceEventListener<ConnectionCloseEvent> listener) {
            }

            @Override
            public void connect(BluetoothConnectListener listener) {
                if (listener != null) {
                    listener.isConnected(false, STATE_NO_DEVICE);
                }
            }

            @Override
            public void disconnect() {
            }

            @Override
            public Device getDevice() {
                return null;
            }

            @Override
            public DeviceConnState getDeviceConnState() {
                return DeviceConnState.DISCONNECTED;
            }
        };
    }

    /** The state reported to a connect listener when no device answered. */
    public static final int STATE_NO_DEVICE = 2;
}
