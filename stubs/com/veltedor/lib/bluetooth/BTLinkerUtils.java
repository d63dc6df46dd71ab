// Stand-in for the wristband SDK's Bluetooth link (com.veltedor.lib.bluetooth; its link protocol is not in the tree).
package com.veltedor.lib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the wristband SDK's Bluetooth link. The wristband's link protocol is not here, so
 * the link never comes up: internalInterfaceGetBleState() stays false, writes and OTA requests go
 * nowhere. The GATT devices the system reports connected are read from Android's BluetoothManager.
 */
public class BTLinkerUtils {

    /** Told of connection changes: 0 disconnected, 1 connected, 4 ready, 5 timed out. */
    public interface BlueToothDataListener {
        void getBluetoothConnectState(int state);
    }

    public static BlueToothStateCallback mbleStateListener;
    public static BlueToothDataListener mblueToothDataListener;

    private static BTLinkerUtils instance;

    public boolean bStarService;
    private final Context context;
    private boolean reconnect;

    public BTLinkerUtils(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        instance = this;
    }

    public static BTLinkerUtils getInstance() {
        return instance;
    }

    public void internalInterfaceBackCall(BlueToothStateCallback callback) {
        mbleStateListener = callback;
    }

    /** Whether the link to the wristband is up; never, without the SDK's link. */
    public boolean internalInterfaceGetBleState() {
        return false;
    }

    public void SetReconnectFlag() {
        reconnect = true;
    }

    public boolean getReconnectFlag() {
        return reconnect;
    }

    public void setNoReconnect() {
        reconnect = false;
    }

    /** Not reconnected: the link to the wristband needs the SDK's link protocol. */
    public void reConnectToDevice(String address) {
    }

    /** Dropped: there is no link to write to. */
    public void writeToDevice(byte[] data) {
    }

    /** Not started: firmware updates need the SDK's link. */
    public void startOTA(Context context, String bluetoothAddress, String uri) {
    }

    public void stopOTA(Context context) {
    }

    public List<BluetoothDevice> getConnectedDevices() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            return new ArrayList<BluetoothDevice>();
        }
        return manager.getConnectedDevices(BluetoothProfile.GATT);
    }

    /** The wristband SDK's calorie count is not in the tree: it is not made up here. */
    public long getCalorie(boolean isMale, int walk, int run, int walkFreq, int runFreq, int weight) {
        throw new UnsupportedOperationException("the wristband SDK's calorie count is not available");
    }
}
