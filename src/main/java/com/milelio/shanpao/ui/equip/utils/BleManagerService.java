/*
 * A bound Android service watches Bluetooth link events and, on creation and on reconnection,
 * picks one of three known devices by name and starts that device's data scan. Names come from
 * string resources and are checked in a fixed order, a classic connected device first, then two
 * GATT devices; the first match is stored under HEART_RATE_EQUIP_NAME and its data singleton gets
 * its GATT callback and a scan on the shared handler. Two timers poll every 2 seconds: one retries
 * starting the voice parser, the other waits for a device to show up after an ACL connect. The
 * binder offers the same lookups to BleManager, and destroy tears it all down.
 */
package com.milelio.shanpao.ui.equip.utils;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.core.voice.VoiceManager;
import com.milelio.shanpao.core.voice.VoicePlayingResManager;

import java.util.Timer;
import java.util.TimerTask;

public class BleManagerService extends Service {
    private Context mContext;

    /**
     * Created with the service on the main thread and passed to every scanLeDevice call.
     */
    final Handler mHandler = new Handler();

    private Timer mBleMonitorTimer = null;

    /**
     * Package-visible so ConnectionReceiver can cancel and clear it on an ACL disconnect.
     */
    Timer mVoiceServiceMonitorTimer = null;

    /**
     * The receiver keeps this service, so its events reach monitorBleStatus and the voice timer.
     */
    private BroadcastReceiver mReceiver = new ConnectionReceiver(BleManagerService.this);

    @Override
    public IBinder onBind(Intent arg0) {
        return new BleServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = ShanPaoApplication.getInstance();

        // The same receiver is registered once per action on the application context; the single
        // unregisterReceiver call in destroy removes both registrations.
        IntentFilter serverFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mReceiver, serverFilter);

        IntentFilter clientFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mReceiver, clientFilter);

        // Check order decides which device wins when several are present; lookup codes 1 and 2
        // both fall through to the next name.
        int resultCode = BleConnectUtils.getConnectedDev(mContext.getResources().getString(R.string.sport_equip_migu_tip));
        if (resultCode == 0) {
            boolean voiceParserStatus = VoicePlayingResManager.getInstance().startVoiceParser();
            // A failed start of the voice parser schedules the 2-second retry timer.
            if (!voiceParserStatus) {
                monitorVoiceServiceStatus();
            }

            SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME
                    , mContext.getResources().getString(R.string.sport_equip_migu_tip));

            // getGattCallback is called before scanLeDevice for each device; its return value is
            // not used here.
            MiguHeadSetRunningData.getInstance().getGattCallback();
            MiguHeadSetRunningData.getInstance().scanLeDevice(mHandler, true);
        } else {
            resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.sport_equip_jabra_tip));
            if (resultCode == 0) {
                SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME
                        , mContext.getResources().getString(R.string.sport_equip_jabra_tip));

                JabraBleData.getInstance().getGattCallback();
                JabraBleData.getInstance().scanLeDevice(mHandler, true);
            } else {
                resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));
                if (resultCode == 0) {
                    SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME
                            , mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));

                    ScoscheSetRunningData.getInstance().getGattCallback();
                    ScoscheSetRunningData.getInstance().scanLeDevice(mHandler, true);
                }

            }
        }
    }

    /**
     * Returned from onBind and cast by BleManager; as a local binder, its methods run on the
     * calling thread.
     */
    class BleServiceBinder extends Binder implements IBleManagerService {
        /**
         * Returns 1 for the first device, 0 for the second, 4 for the third and 3 when none
         * matches; each name match also requires getBleConnectedStatus, which runs its own lookups
         * in the same order.
         */
        public int getHeadSetType() {
            int resultCode = BleConnectUtils.getConnectedDev(mContext.getResources().getString(R.string.sport_equip_migu_tip));
            if (resultCode == 0 && getBleConnectedStatus()) {
                return BleConnectUtils.MIGU_IS_JABRA;
            }

            int requestCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.sport_equip_jabra_tip));
            if (requestCode== 0 && getBleConnectedStatus()) {
                return 0;
            }
            resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));
            if (resultCode == 0 && getBleConnectedStatus()) {
                return 4;
            }

            return BleConnectUtils.JABRA_IS_MIGU;
        }

        /**
         * reDirectConnect on the second singleton runs only if the first returns true, since ||
         * stops once the first negation is true; either singleton failing starts the monitor.
         */
        public void reDirectConnect() {
            if (!MiguHeadSetRunningData.getInstance().reDirectConnect()
                    || !ScoscheSetRunningData.getInstance().reDirectConnect()) {
                monitorBleStatus();
            }
        }

        public boolean getCommonBleConnectedStatus() {
            return true;
        }

        public void disConnectBle() {
            MiguHeadSetRunningData.getInstance().disConnectBle();
            ScoscheSetRunningData.getInstance().disConnectBle();
            JabraBleData.getInstance().disConnectBle();
        }

        /**
         * Only the first device's data singleton supplies the address, whichever device is
         * connected.
         */
        public String getMacAddress() {
            return MiguHeadSetRunningData.getInstance().getMacAddress();
        }

        public boolean getBleConnectedStatus() {
            boolean connectedStatus = false;
            int resultCode = BleConnectUtils.getConnectedDev(mContext.getResources().getString(R.string.sport_equip_migu_tip));
            if (resultCode == 0) {
                connectedStatus = MiguHeadSetRunningData.getInstance().getBleConnectedStatus();
            } else {
                resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.sport_equip_jabra_tip));
                if (resultCode == 0) {
                    connectedStatus = JabraBleData.getInstance().getBleConnectedStatus();
                } else {
                    resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));
                    if (resultCode == 0) {
                        connectedStatus = ScoscheSetRunningData.getInstance().getBleConnectedStatus();
                    }
                }
            }

            return connectedStatus;
        }

        /**
         * Checks the third GATT name before the second, the reverse of getBleConnectedStatus, and
         * never the classic device.
         */
        public boolean getBleGattConnectedStatus(){
            boolean connectedStatus = false;
            int resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));
            if (resultCode == 0) {
                connectedStatus = ScoscheSetRunningData.getInstance().getBleConnectedStatus();
            } else {
                resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.sport_equip_jabra_tip));
                if (resultCode == 0) {
                    connectedStatus = JabraBleData.getInstance().getBleConnectedStatus();
                }
            }

            return connectedStatus;
        }
    }

    /**
     * Only one voice timer exists at a time, so a second call while it runs does nothing. The task
     * tries VoiceManager's parser every 2 seconds after a 2-second delay, not
     * VoicePlayingResManager's as onCreate does, and cancels itself on the first success.
     */
    public void monitorVoiceServiceStatus() {
        if (mVoiceServiceMonitorTimer != null) {
            return;
        }
        mVoiceServiceMonitorTimer = new Timer();

        final TimerTask timerTask = new TimerTask() {
            public void run() {
                boolean voiceParserStatus = VoiceManager.getInstance().startVoiceParser();
                if (voiceParserStatus) {
                    // The field can be cancelled and cleared by the receiver on another thread,
                    // hence the check before cancelling.
                    if (mVoiceServiceMonitorTimer != null) {
                        mVoiceServiceMonitorTimer.cancel();
                        mVoiceServiceMonitorTimer = null;
                    }
                }
            }
        };

        mVoiceServiceMonitorTimer.schedule(timerTask, 2000, 2000);
    }

    public boolean getCommonBleConnectedStatus() {
        return true;
    }

    /**
     * Started by an ACL connect or a failed redirect; does nothing while a monitor timer already
     * exists.
     */
    public void monitorBleStatus() {
        if (mBleMonitorTimer != null) {
            return;
        }

        mBleMonitorTimer = new Timer();

        final TimerTask timerTask = new TimerTask() {
            public void run() {
                // The poll acts only while the stored disconnect flag is 0 (automatic), which is
                // also the default when the key is missing; a stored 1 (user) leaves the timer
                // ticking with no action.
                int result = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), BleManager.BLE_DISCONNECT_FROM_USER, 0);
                if (result == BleManager.BLE_DISCONNECT_BY_AUTO) {
                    // On a match the device name is stored, its scan is started and the timer
                    // cancels itself from inside its own task.
                    int resultCode = BleConnectUtils.getConnectedDev(mContext.getResources().getString(R.string.sport_equip_migu_tip));
                    if (resultCode == 0) {
                        VoicePlayingResManager.getInstance().startVoiceParser();
                        SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME,
                                mContext.getResources().getString(R.string.sport_equip_migu_tip));
                        MiguHeadSetRunningData.getInstance().getGattCallback();
                        MiguHeadSetRunningData.getInstance().scanLeDevice(mHandler, true);
                        if (mBleMonitorTimer != null) {
                            mBleMonitorTimer.cancel();
                            mBleMonitorTimer = null;
                        }
                    } else {
                        // Here the second name goes through the classic lookup, while onCreate
                        // uses the GATT lookup for it.
                        resultCode = BleConnectUtils.getConnectedDev(mContext.getResources().getString(R.string.sport_equip_jabra_tip));
                        if (resultCode == 0 && !getCommonBleConnectedStatus()) {
                            SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME,
                                    mContext.getResources().getString(R.string.sport_equip_jabra_tip));
                            JabraBleData.getInstance().getGattCallback();
                            JabraBleData.getInstance().scanLeDevice(mHandler, true);
                            if (mBleMonitorTimer != null) {
                                mBleMonitorTimer.cancel();
                                mBleMonitorTimer = null;
                            }
                        } else {
                            resultCode = BleConnectUtils.getGattConnectDev(mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));
                            if (resultCode == 0 && !getCommonBleConnectedStatus()) {
                                SharedPreferencesUtils.saveSharedPreferences(mContext, BleManager.HEART_RATE_EQUIP_NAME,
                                        mContext.getResources().getString(R.string.scosche_heart_rate_belt_name));
                                ScoscheSetRunningData.getInstance().getGattCallback();
                                ScoscheSetRunningData.getInstance().scanLeDevice(mHandler, true);
                                if (mBleMonitorTimer != null) {
                                    mBleMonitorTimer.cancel();
                                    mBleMonitorTimer = null;
                                }
                            }
                        }
                    }
                }

            }
        };

        mBleMonitorTimer.schedule(timerTask, 2000, 2000);
    }

    /**
     * Not a Service lifecycle override, so callers must invoke it themselves. It unregisters the
     * receiver, stops the BLE monitor timer and disconnects all three data singletons; a second
     * call throws IllegalArgumentException from unregisterReceiver.
     */
    public void destroy() {
        mContext.unregisterReceiver(mReceiver);

        if (mBleMonitorTimer != null) {
            mBleMonitorTimer.cancel();
            mBleMonitorTimer = null;
        }

        MiguHeadSetRunningData.getInstance().disConnectBle();
        ScoscheSetRunningData.getInstance().disConnectBle();
        JabraBleData.getInstance().disConnectBle();
    }
}
