// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me;

import android.content.Context;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.conn.BluetoothConnectListener;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.bluetooth.BlueToothBLEConnParams;

/** Connection to the card reader over Bluetooth. */
public interface DeviceConnManager {
    void init(Context context, String driverName, BlueToothBLEConnParams params,
              DeviceEventListener<ConnectionCloseEvent> listener);

    void init(Context context, DeviceDriver driver, BlueToothBLEConnParams params,
              DeviceEventListener<ConnectionCloseEvent> listener);

    void connect(BluetoothConnectListener listener);

    void disconnect();

    Device getDevice();

    DeviceConnState getDeviceConnState();

    enum DeviceConnState {
        CONNECTED, DISCONNECTED
    }
}
