/*
 * A process-wide singleton binds to the local BleManagerService when it is constructed and then
 * forwards Bluetooth queries and commands to the binder it receives. Until onServiceConnected
 * delivers that binder, each method falls back to a fixed default: false, an empty address,
 * headset type 3, or doing nothing. The constants hold status codes, heart-rate thresholds and
 * SharedPreferences keys, some of which the service reads and writes.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.milelio.shanpao.ShanPaoApplication;

public class BleManager {
    public static final int BLE_DISCONNECT_BY_AUTO = 0;
    public static final int BLE_DISCONNECT_BY_USER = 1;

    public static final int BLE_STATUS_CONNECTED = 0;
    public static final int BLE_STATUS_DISCONNECTED = 1;

    public static final int MAX_HEART_RATE_SETTING_VALUE = 220;
    public static final int MIGU_HEADSET_STEP_SYNC_SPACE = 5;

    /**
     * Heart-rate level bounds rise in steps of 18, from 90 up to 180.
     */
    public static final int HEART_RATE_VALUE_LEVEL_ONE = 90;
    public static final int HEART_RATE_VALUE_LEVEL_TWO = 108;
    public static final int HEART_RATE_VALUE_LEVEL_THREE = 126;
    public static final int HEART_RATE_VALUE_LEVEL_FOUR = 144;
    public static final int HEART_RATE_VALUE_LEVEL_FIVE = 162;
    public static final int HEART_RATE_VALUE_LEVEL_SIX = 180;

    public static final String BLE_DISCONNECT_FROM_USER = "ble_disconnect_from_user";
    public static final String HEART_RATE = "heart_rate";
    public static final String HEART_RATE_FIRST_SET = "heart_rate_first_set";
    public static final String HEART_RATE_EQUIP_NAME = "heart_rate_equip_name";
    public static final String FIRST_TEST_MIGU_HEADSET = "first_test_migu_headset";

    private BleManServiceConnection mBleSeviceConn = null;

    private Intent intent = null;

    private IBleManagerService mIBleManagerService;

    private static BleManager instance;

    /**
     * Creation runs under the class lock, so this path yields one instance and one bindService
     * call; the public constructor can still make further instances.
     */
    public static BleManager getInstance() {
        synchronized (BleManager.class) {
            if (instance == null) {
                instance = new BleManager();
            }
        }

        return instance;
    }

    /**
     * Binding starts here with BIND_AUTO_CREATE, which creates the service if it is not running;
     * the binder arrives later on the main thread, so calls made right after construction get the
     * defaults.
     */
    public BleManager() {
        if(intent == null) {
            intent = new Intent(ShanPaoApplication.getInstance(),BleManagerService.class);
        }

        if (mBleSeviceConn == null){
            mBleSeviceConn = new BleManServiceConnection();
        }
        ShanPaoApplication.getInstance().bindService(intent, mBleSeviceConn, Context.BIND_AUTO_CREATE);

    }

    public boolean getCommonBleConnectedStatus() {
        return null!=mIBleManagerService? mIBleManagerService.getCommonBleConnectedStatus(): false;
    }

    public void reDirectConnect() {
        if (null != mIBleManagerService){
            mIBleManagerService.reDirectConnect();
        }
    }

    public void disConnectBle() {
        if(null != mIBleManagerService){
            mIBleManagerService.disConnectBle();
        }
    }

    public int getHeadSetType() {
        // 3 is also what the service returns when no known device matches.
        return null!=mIBleManagerService?mIBleManagerService.getHeadSetType():3;
    }

    public boolean getBleConnectedStatus() {
        return null!=mIBleManagerService? mIBleManagerService.getBleConnectedStatus():false;
    }

    public boolean getBleGattConnectedStatus(){
        return null!=mIBleManagerService? mIBleManagerService.getBleGattConnectedStatus():false;
    }

    public String getHeadSetBleAddress() {
        return null!=mIBleManagerService? mIBleManagerService.getMacAddress():"";
    }

    class BleManServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder localBinder) {
            // The cast holds because the service is local and its binder implements
            // IBleManagerService; from here on every forwarding method calls the service directly.
            mIBleManagerService = (IBleManagerService)localBinder;

        }

        /**
         * mIBleManagerService is not cleared here, so later calls keep using the last binder
         * received.
         */
        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    }
}
