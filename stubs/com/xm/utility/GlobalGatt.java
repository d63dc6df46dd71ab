// Stand-in for the xm wristband library's com.xm.utility.GlobalGatt: the shared Bluetooth
// manager and adapter the SDK connects through.
package com.xm.utility;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class GlobalGatt {
    private static GlobalGatt instance;

    private final Context context;
    private BluetoothAdapter bluetoothAdapter;

    private GlobalGatt(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initial(Context context) {
        if (instance == null) {
            instance = new GlobalGatt(context);
        }
    }

    public static GlobalGatt getInstance() {
        return instance;
    }

    /** false when the phone has no Bluetooth adapter */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }
}
