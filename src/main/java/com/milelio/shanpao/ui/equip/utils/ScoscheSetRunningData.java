/*
 * Finds a Bluetooth LE heart-rate strap and passes its data to the callbacks held by EquipManager.
 * It finds the strap by scanning for a device whose name contains a string resource, or it
 * reconnects to a device set from outside. It then subscribes to the strap's heart-rate
 * measurement and reports connection state, the subscription result and each reading. One shared
 * instance keeps the GATT handle, the chosen device and the status flags, which the scan callback,
 * the GATT callback and the public methods all use. The steps run in order: connect, discover
 * services once connected, set up notifications, then receive readings in onCharacteristicChanged.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;

import java.util.UUID;
import java.util.Vector;

public class ScoscheSetRunningData {
    /**
     * Looked up in onServicesDiscovered; a device lacking either is never subscribed, and
     * canProHeartRate stays false.
     */
    private static final UUID mHeartRateServiceUuid = BleDefinedUUIDs.Service.HEART_RATE;
    private static final UUID mHeartRateCharacteristicUuid = BleDefinedUUIDs.Characteristic.HEART_RATE_MEASUREMENT;

    public static ScoscheSetRunningData instance = null;
    private BluetoothAdapter.LeScanCallback mLeScanCallback = null;
    private BluetoothGattCallback mGattCallback = null;
    private BluetoothGatt mGatt;
    private BluetoothDevice mBtDevice;

    /**
     * True only after notifications were enabled locally on the heart-rate characteristic; cleared
     * on every disconnect and when enabling fails.
     */
    private boolean canProHeartRate = false;
    private int mHeartRate = 0;
    private boolean mBleConnected = false;
    public EquipManager mEquipManager = EquipManager.getInstance();

    public static ScoscheSetRunningData getInstance() {
        synchronized (ScoscheSetRunningData.class) {
            if (instance == null) {
                instance = new ScoscheSetRunningData();
            }
            return instance;
        }
    }

    /**
     * Returns an empty string, not null, until a device is set by setBtDevice or by a scan match.
     */
    public String getMacAddress() {
        if (mBtDevice != null)
            return mBtDevice.getAddress();
        return "";
    }

    public void setBtDevice(BluetoothDevice device) {
        mBtDevice = device;
    }

    public BluetoothDevice getBtDevice() {
        return mBtDevice;
    }

    public BluetoothGattCallback getGattCallback() {
        if (mGattCallback == null) {
            getInstance();
        }
        return mGattCallback;
    }

    public boolean getBleConnectedStatus() {
        return mBleConnected;
    }

    public boolean canProHeartRate() {
        return canProHeartRate;
    }

    /**
     * Closes any earlier handle so only one GATT client is held, then opens a direct connection
     * (autoConnect false) to the remembered device. It returns true once the connect call is
     * issued, not when the link is up, and false when no device has been chosen.
     */
    @TargetApi(18)
    public boolean reDirectConnect() {
        if (mBtDevice != null) {
            if (mGatt != null)
                mGatt.close();
            mGatt = mBtDevice.connectGatt(ShanPaoApplication.getInstance(), false, mGattCallback);
            return true;
        }
        return false;
    }

    /**
     * Only requests the disconnect. The stored flag of 1 is read when the disconnected state
     * arrives, and that branch then closes the handle and clears mGatt. Does nothing without a
     * handle.
     */
    @TargetApi(18)
    public void disConnectBle() {
        if (mGatt != null) {
            mGatt.disconnect();
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 1);
        }
    }

    /**
     * Builds the GATT callback first so reDirectConnect and the scan callback have one to pass to
     * connectGatt.
     */
    public ScoscheSetRunningData() {
        createGattCallBack();
    }

    @TargetApi(18)
    private void createGattCallBack() {
        mGattCallback = new BluetoothGattCallback() {
            private BluetoothGattCharacteristic mCharacteristic;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    // Subscribing needs the service list, so discovery starts as soon as the link
                    // is up and setup continues in onServicesDiscovered.
                    gatt.discoverServices();
                    mBleConnected = true;
                    SLog.d("", "heart rate connect");
                    Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                    if (equipCallbacks.isEmpty())
                        return;
                    for (EquipDataCallback callback : equipCallbacks) {
                        // Status 0 reports a connection; the disconnected branch sends 1 to the
                        // same callbacks.
                        callback.onDevStatusChanged(0);
                    }
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    mBleConnected = false;
                    // The subscription ends with the link, so heart rate counts as unavailable
                    // until discovery succeeds again.
                    canProHeartRate = false;
                    //用户主动断开连接，则关掉gatt
                    if (1 == SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 1)) {
                        // With mGatt cleared, setCharacteristicNotification returns false until
                        // reDirectConnect or a scan opens a fresh handle.
                        if (mGatt != null) {
                            mGatt.close();
                            mGatt = null;
                        }
                    }
                    Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                    if (equipCallbacks.isEmpty())
                        return;
                    for (EquipDataCallback callback : equipCallbacks) {
                        callback.onDevStatusChanged(1);
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattService service = gatt.getService(mHeartRateServiceUuid);
                    // A device without the heart-rate service or characteristic stays connected
                    // but silent, and callbacks are not told.
                    if (service == null)
                        return;
                    mCharacteristic = service.getCharacteristic(mHeartRateCharacteristicUuid);
                    if (mCharacteristic == null)
                        return;
                    // Enabling locally only lets Android deliver notifications. On failure
                    // callbacks get 1 and the descriptor below is never written; on success they
                    // get 0.
                    if (!gatt.setCharacteristicNotification(mCharacteristic, true)) {
                        Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                        if (equipCallbacks.isEmpty())
                            return;
                        for (EquipDataCallback callback : equipCallbacks) {
                            callback.onHeartRateServiceChanged(1);
                        }
                        canProHeartRate = false;
                        return;
                    } else {
                        canProHeartRate = true;
                        Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                        if (!equipCallbacks.isEmpty()) {
                            for (EquipDataCallback callback : equipCallbacks) {
                                callback.onHeartRateServiceChanged(0);
                            }
                        }

                    }

                    // Writing ENABLE_NOTIFICATION_VALUE to the client configuration descriptor
                    // asks the strap itself to send measurements.
                    BluetoothGattDescriptor descriptor = mCharacteristic
                            .getDescriptor(BleDefinedUUIDs.Descriptor.CHAR_CLIENT_CONFIG);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                if (characteristic.equals(mCharacteristic)) {
                    // Bit 0 of the flags byte picks the value format; the value starts at index 1.
                    // For example, bytes 0x00 0x48 give flag bit 0 = 0, so a uint8 is read at
                    // index 1: 72 bpm.
                    int flag = mCharacteristic.getValue()[0];
                    int index = 1;
                    // A set flag bit selects a little-endian uint16: bytes 0x01 0x2C 0x01 read
                    // 0x012C at index 1, which is 300 bpm.
                    int format = (flag & 0x01) == 1 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
                    mHeartRate = mCharacteristic.getIntValue(format, index);
                    Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                    if (equipCallbacks.isEmpty())
                        return;
                    for (EquipDataCallback callback : equipCallbacks) {
                        callback.onHeartRateChanged(0, mHeartRate);
                    }
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                SLog.v("GattData", "onCharacteristicRead " + characteristic.getValue());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            }

        };
    }

    /**
     * Each start builds and stores a fresh scan callback, and stopping uses the stored one, so a
     * stop before any start does nothing.
     */
    @TargetApi(18)
    public void scanLeDevice(Handler mHandler, final boolean goscan) {
        if (goscan) {
            SLog.v("scanLeDevice == " + goscan);
            BluetoothAdapter.getDefaultAdapter().startLeScan(getLeScanCallback());
        } else if (mLeScanCallback != null) {
            // 停止扫描须使用开始扫描时的同一个回调
            BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
        }
    }

    @TargetApi(18)
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (BluetoothAdapter.getDefaultAdapter() == null || mGatt == null)
            return false;
        return mGatt.setCharacteristicNotification(characteristic, enabled);
    }

    /**
     * Devices that advertise no name are skipped. The first whose name contains the strap name
     * string stops the scan, becomes mBtDevice and gets a new GATT connection that replaces any
     * open handle.
     */
    @TargetApi(18)
    private BluetoothAdapter.LeScanCallback getLeScanCallback() {
        mLeScanCallback = (device, rssi, scanRecord) -> {
            if (device == null || device.getName() == null) {
                return;
            }
            String deviceName = device.getName();
            if (deviceName.equals(ShanPaoApplication
                    .getInstance().getResources()
                    .getString(R.string.scosche_heart_rate_belt_name))
                    || deviceName.contains(ShanPaoApplication
                    .getInstance().getResources()
                    .getString(R.string.scosche_heart_rate_belt_name))) {
                BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
                mBtDevice = device;
                if (mGatt != null)
                    mGatt.close();
                mGatt = device.connectGatt(ShanPaoApplication
                        .getInstance(), false, mGattCallback);
            }
        };
        return mLeScanCallback;
    }
}
