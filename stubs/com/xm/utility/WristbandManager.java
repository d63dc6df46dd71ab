// Stand-in for the xm wristband library's com.xm.utility.WristbandManager. The GATT link is real
// (Android's Bluetooth classes): connect, close, the link-loss alert level and the device name are
// read from the standard services. The wristband's own login / sync / bond protocol is not here:
// StartLoginProcess reports error 2 (on which the SDK closes the link), and the sync, data
// request, remove-bond and firmware-version commands are not sent.
package com.xm.utility;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.nio.charset.Charset;
import java.util.UUID;

public class WristbandManager {
    private static final UUID LINK_LOSS_SERVICE = UUID.fromString("00001803-0000-1000-8000-00805f9b34fb");
    private static final UUID ALERT_LEVEL = UUID.fromString("00002a06-0000-1000-8000-00805f9b34fb");
    private static final UUID GAP_SERVICE = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    private static final UUID DEVICE_NAME = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");

    private static WristbandManager instance;

    private final Context context;
    private BluetoothGatt gatt;
    private String address;
    private volatile boolean connected;
    private WristbandManagerCallback callback;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = connected;
                connected = false;
                if (wasConnected && callback != null) {
                    callback.onConnectionStateChange(false);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            connected = status == BluetoothGatt.GATT_SUCCESS;
            if (callback != null) {
                callback.onConnectionStateChange(connected);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS && DEVICE_NAME.equals(characteristic.getUuid()) && callback != null) {
                callback.onNameRead(new String(characteristic.getValue(), Charset.forName("UTF-8")));
            }
        }
    };

    private WristbandManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initial(Context context) {
        if (instance == null) {
            instance = new WristbandManager(context);
        }
    }

    public static WristbandManager getInstance() {
        return instance;
    }

    public boolean isConnect() {
        return connected;
    }

    public String getBluetoothAddress() {
        return address;
    }

    public void Connect(String address, WristbandManagerCallback callback) {
        this.callback = callback;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            callback.onConnectionStateChange(false);
            return;
        }
        close();
        this.address = address;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void close() {
        connected = false;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void unRegisterCallback(WristbandManagerCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /** starts reading the link-loss alert level; false when the wristband has no such service */
    public boolean readLinkLossLevel() {
        return read(LINK_LOSS_SERVICE, ALERT_LEVEL);
    }

    /** starts reading the device name; it arrives in onNameRead */
    public boolean getDeviceName() {
        return read(GAP_SERVICE, DEVICE_NAME);
    }

    private boolean read(UUID serviceUuid, UUID characteristicUuid) {
        if (gatt == null) {
            return false;
        }
        BluetoothGattService service = gatt.getService(serviceUuid);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(characteristicUuid);
        return characteristic != null && gatt.readCharacteristic(characteristic);
    }

    public void StartLoginProcess(String userId) {
        if (callback != null) {
            callback.onError(2);
        }
    }

    public boolean SetDataSync(boolean enable) {
        return false;
    }

    public boolean SendDataRequest() {
        return false;
    }

    public void SendRemoveBondCommand() {
    }

    public void readDfuVersion() {
    }
}
