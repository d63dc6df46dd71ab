// Stand-in for the Cling band SDK's BleBaseService (not in this tree): the BLE transport under the communicator service: scanning,
// one GATT connection, notifications in, packets out, on Android's Bluetooth classes.
package com.tortavia.clingsdk.bleservice;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.tortavia.clingsdk.util.ClingPreferences;
import com.tortavia.clingsdk.util.MapValues;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BleBaseService extends Service {
    static final String ACTION_GATT_CONNECTED = "com.tortavia.cling.bleservice.ClingBleService.ACTION_GATT_CONNECTED";
    static final String ACTION_GATT_DISCONNECTED = "com.tortavia.cling.bleservice.ClingBleService.ACTION_GATT_DISCONNECTED";
    private static final int DEFAULT_SCAN_MILLIS = 10000;
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    protected String deviceMacAddress;
    protected String savedDeviceAddress;
    protected BluetoothGatt bluetoothGatt;
    protected IBinder binder;
    /** the bands found by the running or last scan */
    public final ArrayList<BluetoothDeviceInfo> mFoundDeviceInfo = new ArrayList<BluetoothDeviceInfo>();

    private BluetoothAdapter adapter;
    private Handler handler;
    private volatile int state = STATE_IDLE;
    private volatile boolean writeConfirmed = true;
    private boolean scanning;

    protected abstract void onDeviceFound();

    abstract void onBleScanTimeout();

    abstract void onBleDisconnected();

    abstract void onBleConnected();

    public abstract void responseForCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int evtType);

    protected boolean initialize() {
        if (MapValues.getContext() == null) {
            MapValues.init(getApplicationContext());
        }
        handler = new Handler(Looper.getMainLooper());
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager != null ? manager.getAdapter() : null;
        return adapter != null;
    }

    public boolean isBleConnected() {
        return state == STATE_CONNECTED;
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            synchronized (mFoundDeviceInfo) {
                for (BluetoothDeviceInfo info : mFoundDeviceInfo) {
                    if (info.getmBleDevice().getAddress().equals(device.getAddress())) {
                        info.update(rssi);
                        return;
                    }
                }
                mFoundDeviceInfo.add(new BluetoothDeviceInfo(device, rssi));
            }
            onDeviceFound();
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopDeviceLeScan();
            onBleScanTimeout();
        }
    };

    /** scans for the given time in milliseconds */
    public void scanLeDevice(int time) {
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        stopDeviceLeScan();
        synchronized (mFoundDeviceInfo) {
            mFoundDeviceInfo.clear();
        }
        scanning = adapter.startLeScan(scanCallback);
        if (scanning) {
            handler.postDelayed(scanTimeout, time);
        }
    }

    protected void startScan() {
        scanLeDevice(DEFAULT_SCAN_MILLIS);
    }

    public void stopDeviceLeScan() {
        if (handler != null) {
            handler.removeCallbacks(scanTimeout);
        }
        if (scanning && adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
        scanning = false;
    }

    public void connectBleDevice(String address) {
        if (adapter == null || address == null || state != STATE_IDLE) {
            return;
        }
        stopDeviceLeScan();
        savedDeviceAddress = address;
        deviceMacAddress = address;
        state = STATE_CONNECTING;
        bluetoothGatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
    }

    /** reconnects to the known address of the band */
    protected void connectDevice() {
        connectBleDevice(deviceMacAddress != null ? deviceMacAddress : savedDeviceAddress);
    }

    public void disconnectBleDevice() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }
    }

    protected void resetBleState() {
        release();
        state = STATE_IDLE;
    }

    protected void stopAutoConnecting() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void release() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    protected boolean packetSentConfirmed() {
        return writeConfirmed;
    }

    protected void sendPackets(byte[] data, int length) {
        BluetoothGattCharacteristic c = find(GattUuids.CHARACTERISTIC_UUID_1);
        if (c == null || !isBleConnected()) {
            return;
        }
        c.setValue(Arrays.copyOf(data, length));
        writeConfirmed = false;
        if (!bluetoothGatt.writeCharacteristic(c)) {
            writeConfirmed = true;
        }
    }

    private BluetoothGattCharacteristic find(String uuid) {
        if (bluetoothGatt == null) {
            return null;
        }
        for (BluetoothGattService s : bluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if (c.getUuid().toString().equalsIgnoreCase(uuid)) {
                    return c;
                }
            }
        }
        return null;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasConnected = state == STATE_CONNECTED;
                state = STATE_IDLE;
                release();
                sendBroadcast(new Intent(ACTION_GATT_DISCONNECTED));
                if (wasConnected) {
                    onBleDisconnected();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
                return;
            }
            String[] notifying = {GattUuids.CHARACTERISTIC_UUID_2, GattUuids.CHARACTERISTIC_UUID_3, GattUuids.CHARACTERISTIC_UUID_4};
            for (String uuid : notifying) {
                BluetoothGattCharacteristic c = find(uuid);
                if (c != null) {
                    gatt.setCharacteristicNotification(c, true);
                }
            }
            state = STATE_CONNECTED;
            String registered = ClingPreferences.getInstance().getRegisteredDeviceId();
            if (ClingPreferences.getInstance().hasRegisteredDevice()) {
                ClingPreferences.getInstance().saveDeviceMacAddress(registered, gatt.getDevice().getAddress());
            }
            sendBroadcast(new Intent(ACTION_GATT_CONNECTED));
            onBleConnected();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            responseForCharacteristicRead(gatt, characteristic, 0);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                responseForCharacteristicRead(gatt, characteristic, 1);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            writeConfirmed = true;
        }
    };
}
