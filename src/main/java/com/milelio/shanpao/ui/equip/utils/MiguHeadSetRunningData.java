/*
 * Scans for a BLE headset by its advertised name, connects over GATT, and turns notifications from
 * its step service into heart-rate, step, battery and wake-up events for the listeners held by
 * EquipManager. A scan match in getLeScanCallback stores the device and opens mGatt. The shared
 * callback then discovers services, enables notifications on the read characteristic and schedules
 * the start command. After that, onCharacteristicChanged decodes each packet by its first byte.
 * Commands are single bytes sent through write, which only works once discovery has set the write
 * characteristic and mGatt; disconnect handling depends on the "ble_disconnect_from_user"
 * preference.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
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
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.equip.EquipDataCallback;
import com.milelio.shanpao.ui.equip.EquipManager;
import com.milelio.shanpao.ui.equip.EquipMiguDataCallback;

import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

/**
 * Keeps the state of one connection in instance fields: the device, the GATT handle, the
 * characteristics and the step-window counters. Both the GATT callback thread and the caller
 * threads read and write these fields.
 */
public class MiguHeadSetRunningData {

    /**
     * Set lazily by getInstance; the constructor is public, so separately built objects do not
     * replace it.
     */
    public static MiguHeadSetRunningData instance;
    public EquipManager mEquipManager;

    /**
     * Each tag is matched as a substring of Integer.toHexString of the packet's first byte. A byte
     * such as 0x81 is negative, so it becomes "ffffff81", which still contains "81".
     */
    private static final String mDeviceInfoTag = "80";
    private static final String mRunningInfoTag = "81";
    private static final String mBatteryInfoTag = "85";
    private static final String mWakeUpTag = "84";

    /**
     * Discovery looks for this service first and falls back to the reverse UUID; finding either
     * one sets mCanProRunningData.
     */
    private static final UUID mRunningServiceUuid = BleDefinedUUIDs.Service.STEP_RATE;
    private static final UUID mRunningReverseServiceUuid = BleDefinedUUIDs.Service.STEP_RATE_REVERSE;
    /**
     * Notifications arrive on the read characteristic, and commands go out through the write
     * characteristic.
     */
    private static final UUID mStepReadCharacteristicUuid = BleDefinedUUIDs.Characteristic.STEP_READ_NOTIFY;
    private static final UUID mStepWriteCharacteristicUuid = BleDefinedUUIDs.Characteristic.STEP_WRITE;
    private BluetoothDevice mBtDevice;
    private BluetoothGatt mGatt;
    /**
     * Both are set in getBleData; until then write returns false and every command is dropped.
     */
    private BluetoothGattCharacteristic stepCharacteristic, stepWriteCharacteristic;
    private LeScanCallback mLeScanCallback = null;
    private BluetoothGattCallback mGattCallback = null;
    /**
     * True only between a successful discovery of either running service and the next disconnect.
     */
    private boolean mCanProRunningData = false;
    /**
     * Step window: isSync marks that the zero sync for the current window was sent, mStepCount
     * sums step bytes, and mSecondsCount counts the non-zero step packets in the window.
     */
    private boolean isSync = false;
    private int mStepCount = 0;
    private int mSecondsCount = 0;
    private boolean isInitiativeClose = false;
    private boolean mBleConnected = false;
    /**
     * 获取实例
     */
    public static MiguHeadSetRunningData getInstance() {
        // The class-level lock makes the lazy creation atomic, so concurrent first calls share one
        // object.
        synchronized (MiguHeadSetRunningData.class) {

            if (null == instance) {
                instance = new MiguHeadSetRunningData();
            }

            return instance;

        }

    }

    /**
     * 构造方法
     */
    public MiguHeadSetRunningData() {
        super();
        // The GATT callback is built here, so mGattCallback exists before any scan or reconnect
        // passes it to connectGatt.
        mEquipManager = EquipManager.getInstance();
        createGattCallBack();

    }

    public String getMacAddress() {
        // Stays empty until a scan match has stored mBtDevice.
        String macstr = "";
        if (null != mBtDevice) {
            macstr = mBtDevice.getAddress();
        }

        return macstr;
    }

    public BluetoothGattCallback getGattCallback() {
        if (null == mGattCallback) {
            getInstance();
        }
        return mGattCallback;
    }

    /**
     * Set on connect, before service discovery finishes, so true does not mean running data is
     * available; canProRunningData tells that.
     */
    public boolean getBleConnectedStatus() {
        return mBleConnected;
    }

    public void setInitiativeClose(boolean isClose) {
        isInitiativeClose = isClose;
    }

    public int isInitiativeClose() {
        // Reads the flag that disConnectBle stores, giving 0 when it was never saved.
        return SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 0);
    }

    public BluetoothGatt getMiguHeadSetmGatt() {
        return mGatt;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean reDirectConnect() {
        // Reconnects only to a device found by an earlier scan. The old handle is closed first so
        // each connection has its own client, and false means no device is known.
        if (mBtDevice != null) {
            if (mGatt != null) {
                mGatt.close();
            }
            mGatt = mBtDevice.connectGatt(ShanPaoApplication.getInstance(), false, mGattCallback);
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void disConnectBle() {
        // The stop command is sent before disconnecting. The disconnect runs on a background
        // thread after a 2 s pause, so the command can be delivered first.
        stopTraining();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (NumberFormatException e1) {
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Storing 1 marks the disconnect as user-requested; the disconnect callback closes
                // and clears mGatt when it reads 1.
                if (mGatt != null) {
                    mGatt.disconnect();
                    SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 1);
                }
            }
        }).start();
    }

    // 能否支持运动数据收发
    public boolean canProRunningData() {
        return mCanProRunningData;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void createGattCallBack() {
        mGattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // On connect, discovery starts at once; status 0 tells listeners the device is
                // connected, and 1 (below) tells them it is gone.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                    mBleConnected = true;

                    Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                    if (vector.isEmpty()) {
                        return;
                    }
                    for (EquipDataCallback cb : vector) {
                        cb.onDevStatusChanged(0);
                    }

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Clearing this keeps canProRunningData false until the next successful
                    // discovery.
                    mCanProRunningData = false;
                    SLog.v("mCanProRunningData0 == " + mCanProRunningData);
                    mBleConnected = false;

                    // The handle is closed and cleared when the flag is 1 or was never saved (the
                    // default here is 1); a stored 0 leaves it open.
                    if (1 == SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), "ble_disconnect_from_user", 1)) {
                        if (mGatt != null) {
                            mGatt.close();
                            mGatt = null;
                        }

                    }

                    Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                    if (vector.isEmpty()) {
                        return;
                    }
                    for (EquipDataCallback cb : vector) {
                        cb.onDevStatusChanged(1);
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Tries the primary UUID and then the reverse one; a failed discovery, or
                    // neither service present, leaves running data unsupported and sets up no
                    // notifications.
                    BluetoothGattService service = mGatt.getService(mRunningServiceUuid);
                    if (service != null) {
                        mCanProRunningData = true;
                        SLog.v("mCanProRunningData1 == " + mCanProRunningData);
                        getBleData(service);
                    } else {
                        service = mGatt.getService(mRunningReverseServiceUuid);
                        if (service != null) {
                            mCanProRunningData = true;
                            SLog.v("mCanProRunningData1 == " + mCanProRunningData);
                            getBleData(service);
                        } else {
                            mCanProRunningData = false;
                            SLog.v("mCanProRunningData2 == " + mCanProRunningData);
                        }

                    }
                } else {
                    mCanProRunningData = false;
                    SLog.v("mCanProRunningData3 == " + mCanProRunningData);
                }

            }

            // Sets up the step link in a fixed order: clear any old notification, enable it again,
            // schedule the start command, tell listeners, then write the client configuration
            // descriptor. If clearing fails, listeners get status 1; if enabling fails, it returns
            // without any report.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void getBleData(BluetoothGattService service) {
                boolean enablesuccess = false;

                if (service != null) {
                    SLog.v("get running service");

                    stepCharacteristic = service.getCharacteristic(mStepReadCharacteristicUuid);
                    // The write characteristic may be absent; then the service still notifies, but
                    // write and startTraining send nothing.
                    stepWriteCharacteristic = service.getCharacteristic(mStepWriteCharacteristicUuid);
                    if (stepCharacteristic != null) {

                        // 第一步，禁用旧的通知

                        boolean step = mGatt.setCharacteristicNotification(stepCharacteristic, false);

                        if (!step) {

                            SLog.v("step Enabling notification failed!");

                            Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                            if (vector.isEmpty()) {
                                return;
                            }
                            for (EquipDataCallback cb : vector) {
                                cb.onStepServiceChanged(1);
                            }
                            return;
                        }

                        // 第二步，启用新的通知

                        enablesuccess = mGatt.setCharacteristicNotification(stepCharacteristic, true);

                        if (!enablesuccess) {
                            return;
                        }

                        // Runs on a new thread and waits 2 s, so the descriptor write below is
                        // issued before the start byte 0x07 goes out.
                        startTraining();

                        Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                        if (!vector.isEmpty()) {
                            // The descriptor below is written whether or not any listener is
                            // registered.
                            for (EquipDataCallback cb : vector) {
                                cb.onStepServiceChanged(0);
                            }
                        }


                        // setCharacteristicNotification only switches local delivery on Android;
                        // the remote side starts sending once this descriptor value is written.
                        BluetoothGattDescriptor descriptor = stepCharacteristic.getDescriptor(BleDefinedUUIDs.Descriptor.CHAR_CLIENT_CONFIG);
                        if (descriptor != null) {
                            // enable notification locally.
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                            mGatt.writeDescriptor(descriptor);
                            SLog.v("step Notification enabled");
                        } else {
                            SLog.v("step Could not get descriptor for characteristic! Notification are not enabled.");
                        }

                    } else {
                        SLog.v("could not get running service");
                    }
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // A packet is dropped only when the descriptor holds exactly two bytes whose first
                // is not 1. So {0,0} or {2,0} is rejected, while {1,0}, a null value or a missing
                // descriptor lets the packet through.
                final BluetoothGattDescriptor cccd = characteristic.getDescriptor(BleDefinedUUIDs.Descriptor.CHAR_CLIENT_CONFIG);
                // 未读到描述符时视为已开启通知
                boolean isNotifications = !(cccd != null && cccd.getValue() != null && cccd.getValue().length == 2 && cccd.getValue()[0] != 1);
                if (!isNotifications) {
                    SLog.v("is notifications==" + isNotifications);
                    return;
                }
                final BluetoothGattCharacteristic bcc = characteristic;
                BluetoothGattCharacteristic bleCharacteristic = null;
                // Only packets from the stored step characteristic are decoded; any other
                // characteristic is ignored.
                if (bcc.equals(stepCharacteristic)) {
                    bleCharacteristic = stepCharacteristic;
                }
                if (bleCharacteristic != null && bleCharacteristic.equals(characteristic)) {
                    byte[] value = stepCharacteristic.getValue();
                    String strValue = "";
                    // An empty packet passes no tag test and is ignored.
                    if (value.length > 0) {
                        strValue = Integer.toHexString(value[0]);
                        // Tags are tried in order: 0x80, then 0x81 running data, 0x84 wake-up and
                        // 0x85 battery. A device-info packet is recognised but not processed.
                        if (strValue.contains(mDeviceInfoTag)) {
                            //device info
                        } else if (strValue.contains(mRunningInfoTag)) {
                            //running info
                            for (int i = 0; i < value.length; i++) {
                                // Running packet layout: index 1 is heart rate and index 2 is the
                                // steps for this packet; further bytes are ignored. Masking with
                                // 0xFF reads each byte as 0 to 255.
                                if (i == 1) {
                                    final int heartrate = value[i] & 0x000000FF;
                                    Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                                    if (!vector.isEmpty()) {
                                        // With no callbacks registered the loop goes on to index
                                        // 2, so the step byte of the same packet is still counted.
                                        for (EquipDataCallback cb : vector) {
                                            cb.onHeartRateChanged(0, heartrate);
                                        }
                                    }
                                } else if (i == 2) {
                                    final int stepcount = value[i] & 0x000000FF;
                                    // A zero step byte ends handling of the packet, so it neither
                                    // counts toward the window nor reaches onStepChanged.
                                    if (stepcount == 0) {
                                        return;
                                    }

                                    // The first counted packet of each window sends a zero sync
                                    // before any totals.
                                    if (!isSync) {
                                        StepManager.syncEarphoneStep(0);
                                        isSync = true;
                                    }
                                    mStepCount += stepcount;
                                    mSecondsCount += 1;

                                    // The window flushes on the sixth counted packet: six packets
                                    // of 120 give mStepCount 720 and a sync of 720 / 60 = 12.
                                    // Integer division drops remainders, so six packets of 9
                                    // (total 54) sync 0.
                                    if (mSecondsCount > 5) {
                                        mSecondsCount = 0;
                                        isSync = false;
                                        StepManager.syncEarphoneStep(mStepCount / 60);
                                        mStepCount = 0;
                                    }

                                    Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                                    if (vector.isEmpty()) {
                                        return;
                                    }
                                    for (EquipDataCallback cb : vector) {
                                        // Listeners get the raw byte as frequency and byte / 60 as
                                        // steps; for example, 150 gives frequency 150 and steps 2.
                                        cb.onStepChanged(1, stepcount / 60);
                                        cb.onStepFreqChanged(1, stepcount);
                                    }
                                }
                            }
                        } else if (strValue.contains(mWakeUpTag)) {
                            //wake up
                            Vector<EquipMiguDataCallback> vector = mEquipManager.getEquipMiguCallbacks();
                            if (vector.isEmpty()) {
                                return;
                            }
                            for (EquipMiguDataCallback cb : vector) {
                                cb.onWakeup();
                            }
                        } else if (strValue.contains(mBatteryInfoTag)) {
                            //battery info
                            Vector<EquipDataCallback> vector = mEquipManager.getEquipCallbacks();
                            if (vector.isEmpty()) {
                                return;
                            }
                            for (EquipDataCallback cb : vector) {
                                // Index 1 is the left value and index 2 the right; a packet
                                // shorter than three bytes leaves the missing side at 0. The
                                // values are recomputed for each listener but come out the same
                                // for all.
                                int left_value = 0;
                                int right_value = 0;
                                for (int i = 0; i < value.length; i++) {
                                    if (i == 1) {
                                        left_value = value[i] & 0x000000FF;
                                    } else if (i == 2) {
                                        right_value = value[i] & 0x000000FF;
                                    }
                                }
                                cb.onBatteryServiceChanged(left_value, right_value);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                    int status) {
                // Reads requested through readCharacteristic end here and are only logged; the
                // value is not passed on.
                SLog.v("GattData",
                        "onCharacteristicRead " + characteristic.getValue());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                    BluetoothGattCharacteristic characteristic, int status) {
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

            }



        };
    }

    private void startWakeup(BluetoothGatt gatt) {
        // Sends 0x84, the same value that incoming wake-up packets carry as their tag.
        write(new byte[]{(byte) 0x84});
    }

    /**
     * Sends 0x07, the START_TRAINING code in CommandMap, after a 2 s wait on its own thread. An
     * interrupt ends the wait early, and the byte is still written.
     */
    public void startTraining() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (NumberFormatException e1) {
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                write(new byte[]{(byte) 0x07});
            }
        }).start();

    }

    /**
     * Sends 0x09, the END_TRAINING code in CommandMap, at once on the caller's thread.
     */
    private void stopTraining() {
        write(new byte[]{(byte) 0x09});
    }

    private void pauseTraining() {
        write(new byte[]{(byte) 0x10});
    }

    public enum CommandType {
        DEVICE_INFO, AUDIO_FEEDBACK, VOLUME_UP, VOLUME_DOWN, PLAY_PAUSE, SKIP_FORWARD, SKIP_BACKWARD, START_TRAINING, RESUME_PAUSE_TRAINING, END_TRAINING, SET_BODY_INFO
    }

    /**
     * Lists single-byte command codes with their names; the entries for 7 and 9 are the bytes that
     * startTraining and stopTraining send.
     */
    static HashMap<byte[], CommandType> CommandMap = new HashMap<byte[], CommandType>();

    static {
        CommandMap.put(new byte[]{0}, CommandType.DEVICE_INFO);
        CommandMap.put(new byte[]{1}, CommandType.AUDIO_FEEDBACK);
        CommandMap.put(new byte[]{2}, CommandType.VOLUME_UP);
        CommandMap.put(new byte[]{3}, CommandType.VOLUME_DOWN);
        CommandMap.put(new byte[]{4}, CommandType.PLAY_PAUSE);
        CommandMap.put(new byte[]{5}, CommandType.SKIP_FORWARD);
        CommandMap.put(new byte[]{6}, CommandType.SKIP_BACKWARD);
        CommandMap.put(new byte[]{7}, CommandType.START_TRAINING);
        CommandMap.put(new byte[]{(byte) 8}, CommandType.RESUME_PAUSE_TRAINING);
        CommandMap.put(new byte[]{9}, CommandType.END_TRAINING);
        CommandMap.put(new byte[]{10}, CommandType.SET_BODY_INFO);
    }

    /**
     * Returns false before discovery has set the write characteristic, or after the handle was
     * cleared. Otherwise the result says whether Android accepted the write for sending, not
     * whether the device received it. The write type is left as the characteristic has it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean write(byte[] out) {
        if (stepWriteCharacteristic == null)
            return false;
        if (mGatt == null) {
            return false;

        }

        stepWriteCharacteristic.setValue(out);

        return mGatt.writeCharacteristic(stepWriteCharacteristic);
    }

    /**
     * Makes the same checks as the byte variant, but encodes the string through setValue and
     * forces WRITE_TYPE_DEFAULT, so the device acknowledges the write.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean write(String value) {
        if (stepWriteCharacteristic == null)
            return false;
        if (mGatt == null) {
            return false;
        }

        stepWriteCharacteristic.setValue(value);
        stepWriteCharacteristic
                .setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        return mGatt.writeCharacteristic(stepWriteCharacteristic);
    }

    /**
     * Does nothing without an adapter or an open handle; the result arrives asynchronously in
     * onCharacteristicRead.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (BluetoothAdapter.getDefaultAdapter() == null || mGatt == null) {
            SLog.w("BluetoothAdapter not initialized");
            return;
        }

        mGatt.readCharacteristic(characteristic);
    }

    /**
     * Starting installs a new scan callback each time, replacing the stored one. Stopping works
     * only when a callback was stored, so a stop before any start does nothing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void scanLeDevice(Handler mHandler, final boolean enable) {
        if (enable) {
            SLog.v("scanLeDevice == " + enable);
            BluetoothAdapter.getDefaultAdapter().startLeScan(getLeScanCallback());

        } else if (mLeScanCallback != null) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
        }
    }

    /**
     * Returns false without an adapter or a handle; otherwise only the local notification switch
     * changes, and the descriptor is not written.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean isEnable) {
        if (BluetoothAdapter.getDefaultAdapter() == null || mGatt == null) {
            return false;
        }

        return mGatt.setCharacteristicNotification(characteristic, isEnable);
    }

    /**
     * Connects to the first device whose advertised name matches the resource string or the fixed
     * name; unnamed devices are skipped. Scanning stops first and the previous handle is closed.
     * connectGatt with autoConnect false then makes one direct attempt, whose result arrives in
     * mGattCallback.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private LeScanCallback getLeScanCallback() {
        mLeScanCallback = new LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi,
                    byte[] scanRecord) {
                if (device == null)
                    return;
                if (device.getName() == null) {
                    return;
                }
                String deviceName = device.getName();

                if (deviceName.equals(ShanPaoApplication.getInstance().getResources().getString(R.string.sport_equip_migu_tip)) || "Mobius MGA1000".equals(deviceName)) {
                    BluetoothAdapter.getDefaultAdapter().stopLeScan(mLeScanCallback);
                    mBtDevice = device;
                    if (mGatt != null) {
                        mGatt.close();
                    }
                    mGatt = device.connectGatt(ShanPaoApplication.getInstance(), false, mGattCallback);
                }
            }
        };

        return mLeScanCallback;
    }
}
