/*
 * Finds a heart-rate strap over Bluetooth LE, connects to it and passes its readings to the
 * listeners held by EquipManager. A scan started by scanLeDevice picks the first advertised device
 * whose name matches a string resource and opens a GATT connection. One callback object, built in
 * the constructor, then drives the rest. On connect it discovers services, on discovery it enables
 * notifications on the standard heart-rate measurement characteristic, and it parses and
 * broadcasts each notification. The singleton shares the device, the open GATT handle and the
 * connection and capability flags with the public getters, reDirectConnect and disConnectBle.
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
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;

import java.util.UUID;
import java.util.Vector;

public class JabraBleData {

    private static final String tag = "JabraBleDataLog";

    static public JabraBleData instance = null;
    private BluetoothDevice mBtDevice;
    public static final UUID      mHeartRateServiceUuid     = BleDefinedUUIDs.Service.HEART_RATE;
    public static final UUID      mHeartRateCharacteristicUuid  = BleDefinedUUIDs.Characteristic.HEART_RATE_MEASUREMENT;
    /**
     * Kept in a field so that stopLeScan receives the same callback object that startLeScan was
     * given.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = null;
    private BluetoothGattCallback mGattCallback = null;
    private BluetoothGatt mGatt;
    /**
     * Set to true only after notifications were enabled on the measurement characteristic, and
     * cleared on disconnect.
     */
    private boolean canProHeartRate = false;
    private int mHeartRate = 0;
    private boolean mBleConnected = false;
    public EquipManager mEquipManager = EquipManager.getInstance();


    public JabraBleData() {
        createGattCallBack();
    }

    /**
     * The instance is created lazily under a class lock, and its constructor builds the GATT
     * callback that every connect call passes in.
     */
    public static JabraBleData getInstance() {
        synchronized (ScoscheSetRunningData.class) {
            if (instance == null) {
                instance = new JabraBleData();
            }
            return instance;
        }
    }

    /**
     * Returns an empty string when no device is stored, so callers never get null.
     */
    public String getMacAddress() {
        if (mBtDevice != null)
            return mBtDevice.getAddress();
        return "";
    }

    public void setBtDevice(BluetoothDevice btDevice) {
        this.mBtDevice = btDevice;
    }

    public BluetoothDevice getBtDevice() {
        return this.mBtDevice;
    }

    public void setBtDeviceNull() {
        if (mBtDevice != null) {
            mBtDevice = null;
        }
    }

    /**
     * 获取连接状态回掉接口
     *
     * @return
     */
    public BluetoothGattCallback getGattCallback() {
        if (mGattCallback == null)
            getInstance();

        return mGattCallback;
    }

    public boolean getBleConnectedStatus() {
        return this.mBleConnected;
    }

    public boolean canProHeartRate() {
        return this.canProHeartRate;
    }

    /**
     * @return boolean
     */
    @TargetApi(18)
    public boolean reDirectConnect() {
        // Reconnects to the stored device without scanning. It returns false when no device is
        // stored, and true as soon as an attempt is started; the outcome arrives later through
        // onConnectionStateChange.
        if (mBtDevice != null) {
            // Any earlier handle is closed first so that only one GATT client stays open.
            if (mGatt != null)
                mGatt.close();
            // The overload that takes a transport exists only from M onward, and TRANSPORT_LE asks
            // for an LE link explicitly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mGatt = mBtDevice.connectGatt(ShanPaoApplication.getInstance(), false, mGattCallback);
            } else {
                mGatt = mBtDevice.connectGatt(ShanPaoApplication.getInstance(), false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            }
            return true;
        }

        return false;
    }

    @TargetApi(18)
    public void disConnectBle() {
        if (mGatt != null) {
            // Only disconnects here; the STATE_DISCONNECTED branch of the callback closes and
            // clears the handle.
            mGatt.disconnect();
            // Stores 1 so that the disconnect branch treats this drop as user-requested and
            // releases mGatt.
            SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 1);
        }
    }

    /**
     * 搜索回调函数
     *
     * @return
     */
    @TargetApi(18)
    private BluetoothAdapter.LeScanCallback getLeScanCallback() {
        return mLeScanCallback = (device, rssi, scanRecord) -> {
            // Devices that advertise no name cannot be matched, so they are skipped.
            if (device == null || device.getName() == null)
                return;
            String devName = device.getName();
            if (devName.equals(ShanPaoApplication.getInstance().getResources().getString(R.string.sport_equip_jabra_tip))
                    || devName.contains(ShanPaoApplication.getInstance().getResources().getString(R.string.sport_equip_jabra_tip))) {
                // The scan is stopped on the first match, so later advertisements cannot open a
                // second connection.
                BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
                mBtDevice = device;
                if (mGatt != null)
                    mGatt.close();
                // With autoConnect false this is a direct, one-time connection attempt to the
                // matched device.
                mGatt = device.connectGatt(ShanPaoApplication.getInstance(), false, mGattCallback);

            }
        };
    }

    @TargetApi(18)
    private void createGattCallBack() {
        mGattCallback = new BluetoothGattCallback() {
            // Filled in during service discovery and used to pick measurement notifications out of
            // all characteristic changes.
            private BluetoothGattCharacteristic mCharacteristic;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        // Waits 600 ms before service discovery; the discovery result arrives in
                        // onServicesDiscovered.
                        Thread.sleep(600);
                        gatt.discoverServices();

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag that catching InterruptedException cleared.
                        Thread.currentThread().interrupt();
                    }
                    mBleConnected = true;
                    SLog.d(tag, "Jabra heart rate connect");

                    Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                    if (equipCallbacks.isEmpty())
                        return;

                    for (EquipDataCallback callback : equipCallbacks) {
                        // 0 reports a connection here and 1 reports a disconnect below.
                        callback.onDevStatusChanged(0);
                    }

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    SLog.d(tag, "Jabra heart rate disconnect" + status);
                    mBleConnected = false;
                    // Heart-rate support has to be discovered again on the next connection.
                    canProHeartRate = false;
                    // With the default of 1, the handle is also closed when no value was ever
                    // stored.
                    int bleDisconStatus = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 1);
                    if (1 == bleDisconStatus && mGatt != null) {
                        mGatt.close();
                        mGatt = null;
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
                    SLog.d(tag, "Jabra heart rate onServicesDiscovered");
                    boolean success = false;
                    // Uses the standard heart-rate service and measurement UUIDs; when either is
                    // absent, nothing is reported to listeners.
                    BluetoothGattService service = gatt.getService(mHeartRateServiceUuid);
                    if (service != null) {
                        mCharacteristic = service.getCharacteristic(mHeartRateCharacteristicUuid);
                        if (mCharacteristic != null) {
                            // This only enables local delivery of notifications; the strap also
                            // needs the descriptor write further down.
                            success = gatt.setCharacteristicNotification(mCharacteristic, true);
                            if (!success) {

                                Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                                if (equipCallbacks.isEmpty())
                                    return;

                                for (EquipDataCallback callback : equipCallbacks) {
                                    // Here 1 reports that heart rate cannot be provided, and 0
                                    // below reports that it can.
                                    callback.onHeartRateServiceChanged(1);
                                }

                                canProHeartRate = false;
                                return;
                            }

                            canProHeartRate = true;

                            Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                            // Registered listeners are told first; the descriptor below is
                            // written whether or not any listener is registered.
                            if (!equipCallbacks.isEmpty()) {
                                for (EquipDataCallback callback : equipCallbacks) {
                                    callback.onHeartRateServiceChanged(0);
                                }
                            }

                            // Writing ENABLE_NOTIFICATION_VALUE to the Client Characteristic
                            // Configuration descriptor asks the strap to push measurements.
                            BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(BleDefinedUUIDs.Descriptor.CHAR_CLIENT_CONFIG);
                            if (descriptor != null) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                success = gatt.writeDescriptor(descriptor);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Ignores changes on any characteristic other than the one found during discovery.
                if (characteristic.equals(mCharacteristic)) {
                    // Byte 0 of a heart-rate measurement is its flags field.
                    final int flag = mCharacteristic.getValue()[0];
                    // bit 0 of the flags selects a 16-bit value; either way it starts at offset 1
                    final int index = 1;
                    // For example, bytes 00 50 give flag 0 and UINT8, so the rate is 80. Bytes 01
                    // 48 00 give flag 1 and UINT16, read little-endian from offset 1, so the rate
                    // is 72.
                    final int format = (flag & 0x01) == 1 ? BluetoothGattCharacteristic.FORMAT_UINT16 : BluetoothGattCharacteristic.FORMAT_UINT8;
                    // The last parsed value stays in mHeartRate after the listeners are notified.
                    mHeartRate = mCharacteristic.getIntValue(format, index);
                    SLog.d(tag, "Jabra heart rate onCharacteristicChanged: " + mHeartRate);

                    Vector<EquipDataCallback> equipCallbacks = mEquipManager.getEquipCallbacks();
                    if (equipCallbacks.isEmpty())
                        return;

                    for (EquipDataCallback callback : equipCallbacks) {
                        // Each registered listener gets the newly parsed rate, with 0 as the first
                        // argument.
                        callback.onHeartRateChanged(0, mHeartRate);
                    }
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Reads are only logged; nothing is sent to listeners.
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

    /***
     *@param mHandler
     *@param goscan  是否开始搜索或结束搜索设备
     */
    @TargetApi(18)
    public void scanLeDevice(Handler mHandler, final boolean goscan) {

        // A fresh scan callback is created on each start, and stop uses the last one stored in
        // mLeScanCallback.
        if (goscan) {
            SLog.v("scanLeDevice == " + goscan);
            BluetoothAdapter.getDefaultAdapter().startLeScan(getLeScanCallback());
        } else {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
        }

    }

    @TargetApi(18)
    public boolean setCharacteristicNotification(
            BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Returns false when there is no Bluetooth adapter or no open connection. Otherwise it
        // returns the stack's result of the local enable; no descriptor is written here.
        if (BluetoothAdapter.getDefaultAdapter() == null || mGatt == null) {
            return false;
        }
        return mGatt.setCharacteristicNotification(characteristic, enabled);
    }
}
