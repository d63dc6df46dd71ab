/*
 * Static helpers query and drive Bluetooth through the default adapter, reaching hidden framework
 * methods by reflection where the public API offers none. Three lookups answer with a status code:
 * 0 when a matching connected device is found, 1 when none is, and 2 on an exception or, for the
 * GATT lookup, when the adapter is not on. connectClassic asks for a headset profile proxy and
 * connects an audio/video device once that proxy arrives. The instance part only holds a handler
 * and a GATT callback behind a lazily created singleton.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.ui.equip.miguheadphone.view.frame.EquipUICallback;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BleConnectUtils {
    /**
     * Codes 1 to 6; the service's headset-type query returns 1 and 3 by name and 4 as a plain
     * literal.
     */
    public static final int MIGU_IS_JABRA = 1;
    public static final int MIGU_IS_SCOSCHE = 2;
    public static final int JABRA_IS_MIGU = 3;
    public static final int JABRA_IS_SCOSCHE = 4;
    public static final int SCOSCHE_IS_MIGU = 5;
    public static final int SCOSCHE_IS_JABRA = 6;

    private static BleConnectUtils instance;

    public static final int BLE_ENABLE_AND_BOUND = 0;
    public static final int BLE_ENABLE_AND_UNBOUND = 1;
    public static final int BLE_DISABLE_AND_UNBOUND = 2;

    private BluetoothGattCallback mGattCallback = null;
    private Handler mHandler = null;

    public BleConnectUtils(Handler mHandler, BluetoothGattCallback callback) {
        setmHandler(mHandler);
        setmGattCallback(callback);
    }

    /**
     * Creates the shared instance on the first call only; later calls return it and ignore their
     * arguments, so the first handler and callback stay until the setters replace them. There is
     * no locking around the null check.
     */
    public static BleConnectUtils getInstance(Handler mHandler, BluetoothGattCallback callback) {
        if (instance == null) {
            instance = new BleConnectUtils(mHandler, callback);
        }

        return instance;
    }

    public BluetoothGattCallback getmGattCallback() {
        return mGattCallback;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void setmGattCallback(BluetoothGattCallback mGattCallback) {
        this.mGattCallback = mGattCallback;
    }

    /**
     * Invokes the public createBond method on the device by reflection through the given class;
     * the boxed Boolean result is unboxed, and any reflection failure propagates to the caller.
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public static void connectClassic(final Context context, final BluetoothDevice device, final EquipUICallback uiCallback) {

        // Only devices whose major class is audio/video go on; anything else returns at once
        // without calling the UI callback.
        if (device.getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.AUDIO_VIDEO) {
            return;
        }


        // This listener runs later, after getProfileProxy has bound the headset profile, so the
        // connect happens there and not before this method returns.
        BluetoothProfile.ServiceListener proListener = new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceDisconnected(int profile) {
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                final BluetoothHeadset bluetoothHS = (BluetoothHeadset) proxy;
                final Class<BluetoothHeadset> btHeadsetCls = BluetoothHeadset.class;
                try {
                    // connect(BluetoothDevice) is looked up and invoked by reflection; a failure
                    // to find or invoke it reports false to the UI callback, while success reports
                    // nothing.
                    final Method connect = btHeadsetCls.getMethod("connect", BluetoothDevice.class);
                    connect.setAccessible(true);
                    connect.invoke(bluetoothHS, device);
                } catch (Exception e) {
                    uiCallback.updateUI(false);
                } finally {
                    // The proxy is closed in every outcome, so each call binds and frees its own
                    // proxy.
                    BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                }
            }
        };

        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        mAdapter.getProfileProxy(context, proListener, BluetoothProfile.HEADSET);
    }

    /**
     * Returns 0 if a bonded, connected device has a name equal to or containing devName, 1 if the
     * adapter is not in the connected state or nothing matches, and 2 if any call throws. Example:
     * devName "Phone" matches a connected device named "My Phone X".
     */
    public static int getConnectedDev(String devName) {
        int result = 1;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Class<BluetoothAdapter> mBluetoothAdapterClass = BluetoothAdapter.class;
            // getConnectionState is reached by reflection; only STATE_CONNECTED leads on to the
            // bonded-device scan, any other state leaves the result at 1.
            Method method = mBluetoothAdapterClass.getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            int state = (int) method.invoke(mAdapter, (Object[]) null);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
                Iterator<BluetoothDevice> deviceIterator = devices.iterator();
                while (deviceIterator.hasNext()) {
                    BluetoothDevice device = deviceIterator.next();
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    // An empty devName returns 0 as soon as the first bonded device is reached,
                    // whether or not that device is connected; a null devName ends in 2 once a
                    // connected, named device is met, since the NullPointerException is caught
                    // below.
                    if (!"".equals(devName)) {
                        if (isConnected && !TextUtils.isEmpty(device.getName()) && (devName.equals(device.getName()) || device.getName().contains(devName))) {
                            result = 0;
                            break;
                        }
                    } else {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            result = 2;
        }

        return result;
    }

    public static void openBluetooth() {
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        mAdapter.enable();
    }

    /**
     * Same scheme as getConnectedDev, but the bonded device's address must equal mac exactly: 0
     * for a connected match, 1 for none or an adapter not connected, 2 on any exception, including
     * a null mac once a connected device is reached.
     */
    public static int getConnectDevByMac(String mac) {
        int result = 1;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Class<BluetoothAdapter> mBluetoothAdapterClass = BluetoothAdapter.class;
            Method method = mBluetoothAdapterClass.getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            int state = (int) method.invoke(mAdapter, (Object[]) null);
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Set<BluetoothDevice> devices = mAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                    if (isConnected && mac.equals(device.getAddress())) {
                        result = 0;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            result = 2;
        }

        return result;
    }

    /**
     * Uses devices connected over the GATT profile from BluetoothManager, so no reflection is
     * needed. Returns 2 if the adapter is not on; 0 if a GATT device's name equals or contains
     * devName, or if devName is null or empty and any GATT device is connected; otherwise 1. Below
     * API 18, or without a BluetoothManager, it returns 1.
     */
    public static int getGattConnectDev(String devName) {
        int result = 1;
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (Build.VERSION.SDK_INT >= 18) {
                BluetoothManager mBluetoothManager = (BluetoothManager) AppUtils.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
                if (null == mBluetoothManager) {
                    return result;
                }
                List<BluetoothDevice> deviceList = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                if (null != deviceList && deviceList.size() > 0) {
                    if (!TextUtils.isEmpty(devName)) {
                        for (BluetoothDevice device : deviceList) {
                            if (!TextUtils.isEmpty(device.getName()) && (device.getName().contains(devName) || devName.equals(device.getName()))) {
                                result = 0;
                                break;
                            }
                        }
                    } else {
                        result = 0;
                    }
                }
            }
        } else {
            result = 2;
        }

        return result;
    }
}
