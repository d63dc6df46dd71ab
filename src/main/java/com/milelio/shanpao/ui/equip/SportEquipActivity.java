/*
 * Shows a bound wearable's activity and health totals (steps, distance, heart rate, sleep,
 * calories, skin temperature and battery) and fills one shared set of text views from whichever
 * source onCreate picked. On the cling path, the SDK callbacks and onResume read today's minute
 * records through reReceived, and updateData sums them on the UI thread. On the weltezo path, the
 * activity binds BLEService and asks it for main-page data; BLEServiceReceive handles the
 * service's broadcasts and sends a battery query after each main-page reply. On the other path,
 * onResume scans for or drives the application's HeartRateDevice, and its listener callbacks write
 * the views. onResume, onPause, onDestroy, back and onClick all branch on type in the same way, so
 * each kind's setup and teardown must stay paired.
 */
package com.milelio.shanpao.ui.equip;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltezo.ble.entity.MainPageData;
import com.weltezo.ble.entity.NoticeThresHold;
import com.weltezo.ble.entity.SerializableMap;
import com.weltezo.ble.service.BLEService;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.OnClingSdkListener;
import com.tortavia.clingsdk.bleservice.BluetoothDeviceInfo;
import com.tortavia.clingsdk.devicemodel.PERIPHERAL_DEVICE_INFO_CONTEXT;
import com.tortavia.clingsdk.model.MinuteData;
import com.tortavia.clingsdk.model.UserProfile;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateDevice;
import com.milelio.shanpao.ui.equip.guanzhong.IBandListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one bound wearable's daily totals. The type field picks the data path: "cling" uses
 * ClingSdk minute data, "weltezo" uses BLEService broadcasts, and any other value uses the
 * application's HeartRateDevice through IBandListener callbacks.
 */
public class SportEquipActivity extends BaseActivity implements View
        .OnClickListener, IBandListener {

    /**
     * Stays "cling" when the launching intent has no "type" extra. Every later branch calls equals
     * on this value, so an extra that is present but null would throw at the first comparison in
     * onCreate.
     */
    String type = "cling";
    /**
     * Assigned only in onServiceConnected. Binding is asynchronous, so the field is still null
     * right after onCreate and during the first onResume; onResume and the connect broadcast check
     * for null before they query.
     */
    private BLEService mService = null;
    /**
     * Written by the service connection callbacks and by the connection broadcasts in
     * BLEServiceReceive.
     */
    private boolean bindService = false;
    /**
     * The same instance is passed to registerReceiver in onCreate and to unregisterReceiver in
     * onDestroy. Android matches registrations by reference, so this field must not be replaced in
     * between.
     */
    private BLEServiceReceive mReceive = new
            BLEServiceReceive();

    private static final String TAG = SportEquipActivity
            .class.getSimpleName();
    private ImageView left_res;
    private ImageView img_equip;
    private RelativeLayout rl_equip;
    private TextView tv_name;
    private TextView tv_battery;
    private TextView tv_connected;
    private TextView tv_steps;
    private TextView tv_mileage;
    private TextView tv_heart_rate;
    private TextView tv_sleep;
    private TextView tv_calorie;
    private TextView tv_animal_heat;
    /**
     * Holds the "address" extra when present, and otherwise the stored bind_device_address. It
     * stays null when the activity has no intent. onDeviceChanged compares scanned devices against
     * it.
     */
    private String mAdrress;
    /**
     * Taken from the application only on the non-cling, non-weltezo path; on the other two paths
     * it stays null.
     */
    HeartRateDevice mDevice;

    /**
     * Set in onCreate to this activity so the receiver's toasts have a context.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_equip);
        mContext = this;
        Intent intent = getIntent();
        // The type and the address are read together here. A missing "address" extra falls back to
        // the address stored at bind time.
        if (intent != null) {
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
            if (intent.hasExtra("address")) {
                mAdrress = intent
                        .getStringExtra("address");
            } else {
                mAdrress = SharedPreferencesUtils
                        .getSharedPreferences(context,
                                "bind_device_address");
            }
        }

        // ClingSdk.start here is paired with ClingSdk.stop in onDestroy, and onResume/onPause
        // forward to the SDK in between. The device type is set right after the SDK starts.
        if (type.equals("cling")) {
            ClingSdk.start(this);
            ClingSdk.setClingDeviceType
                    (2);
        } else if (type.equals("weltezo")) {
            startService();
            // The broadcast receiver is registered only for weltezo, so BLEServiceReceive never
            // runs for the other device kinds.
            registerReceiver(mReceive,
                    getIntentFilter());
        } else {
            // Registers this activity as the device's IBandListener, so scan results, connection
            // status and band data reach onDeviceChanged and the callbacks at the end of the
            // class.
            mDevice = ShanPaoApplication.getInstance()
                    .getDevice();
            mDevice.setListener(this);
        }
        // The views must be looked up before any callback or initData writes to them. onResume,
        // which calls initData, runs only after onCreate returns, so this order holds.
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        left_res = (ImageView) findViewById(R.id.left_res);
        img_equip = (ImageView) findViewById(R.id.img_equip);
        // Only weltezo and guanzhong swap the picture; cling and any other type keep the layout's
        // image.
        if(type.equals("weltezo")){
            img_equip.setImageResource(R.drawable.hihesvit);
        }else if(type.equals("guanzhong")){
            img_equip.setImageResource(R.drawable.higuanzhong);
        }
        rl_equip = (RelativeLayout)
                findViewById(R.id.rl_equip);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_battery = (TextView) findViewById(R.id
                .tv_battery);
        tv_connected = (TextView) findViewById(R.id
                .tv_connected);
        tv_steps = (TextView) findViewById(R.id.tv_steps);
        tv_mileage = (TextView) findViewById(R.id
                .tv_mileage);
        tv_heart_rate = (TextView) findViewById(R.id
                .tv_heart_rate);
        tv_sleep = (TextView) findViewById(R.id
                .tv_sleep);
        tv_calorie = (TextView) findViewById(R.id
                .tv_calorie);
        tv_animal_heat = (TextView) findViewById(R.id
                .tv_animal_heat);


    }

    /**
     * Reread from storage on every initData call, so a rename made elsewhere shows on the next
     * resume.
     */
    String mBindDeviceName;

    @Override
    public void initData() {
        mBindDeviceName = SharedPreferencesUtils
                .getSharedPreferences(this, "bind_device_name");

        if (type.equals("cling")) {
            // Shows the device info cached in SportDetailActivity's static field, which
            // onDeviceInfoReceived also writes. Before any info has arrived the field may be null,
            // and showDeivceInfo then leaves the labels unchanged.
            showDeivceInfo(SportDetailActivity
                    .deviceInfo);
            showData();
        } else if (type.equals("weltezo")) {
            // The connection label reflects the stored device_bound flag (default false), not the
            // live BLE link. The stored name is shown only when that flag is true.
            if (SharedPreferencesUtils
                    .getSharedPreferences(context,
                            "device_bound", false)) {
                tv_connected.setText("已连接");
                tv_name.setText(mBindDeviceName);
            } else {
                tv_connected.setText("未连接");
            }
        } else {
            // Same stored-flag logic as the weltezo branch; live connection changes for this path
            // arrive later through onConnectionStatus.
            if (SharedPreferencesUtils
                    .getSharedPreferences(context,
                            "device_bound", false)) {
                tv_connected.setText("已连接");
                tv_name.setText(mBindDeviceName);
            } else {
                tv_connected.setText("未连接");
            }
        }

    }

    /**
     * Reads minute data only after onClingSdkReady has set the application-wide flag. Before that
     * point, onClingSdkReady itself calls reReceived, so the first load is not lost.
     */
    private void showData() {
        if (ShanPaoApplication.mbClingSdkReady) {
            reReceived();
        }
    }

    @Override
    public void bindListener() {
        // Only the back icon and the equipment row are clickable; onClick routes each by view id.
        rl_equip.setOnClickListener(this);
        left_res.setOnClickListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent
                                            event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() ==
                KeyEvent.KEYCODE_BACK) {
            // For weltezo and guanzhong, back disconnects the device, closes EquipManageActivity
            // and consumes the event. For cling, the default back handling runs.
            if (type.equals("weltezo")) {
                mService.disconnect();
                ShanPaoApplication.getInstance()
                        .destoryActivity(EquipManageActivity.class);
                finish();
                return true;
            } else if (type.equals("guanzhong")) {
                mDevice.disconnect();
                ShanPaoApplication.getInstance()
                        .destoryActivity(EquipManageActivity.class);
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // left_res mirrors the back-key handling. Unlike dispatchKeyEvent, finish runs here for
        // every type, including cling and any unlisted type.
        switch (v.getId()) {
            case R.id.left_res:
                if (type.equals("weltezo")) {
                    mService.disconnect();
                    ShanPaoApplication.getInstance()
                            .destoryActivity(EquipManageActivity.class);
                } else if (type.equals("guanzhong")) {
                    mDevice.disconnect();
                    ShanPaoApplication.getInstance()
                            .destoryActivity(EquipManageActivity.class);
                }
                finish();
                break;
            case R.id.rl_equip:
                // Passes the same type so SportDetailActivity can follow the same data path.
                Intent i = new Intent(this, SportDetailActivity.class);
                i.putExtra("type", type);
                startActivity(i);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registering mClingListener on every resume routes SDK events to this activity. initData
        // then shows the cached device info and, once the SDK is ready, today's totals.
        if (type.equals("cling")) {

            ClingSdk.onResume(this);

            // receive Cling SDK callbacks
            ClingSdk.setListener
                    (mClingListener);

            initData();
        } else if (type.equals("weltezo")) {
            // If the bind has not finished yet, mService is null here and the first query comes
            // from the runnable posted in onServiceConnected. On later resumes the query goes out
            // at once, and its reply arrives as the main_page_data broadcast.
            initData();
            if (mService != null) {
                mService
                        .sendQueryMainPageData();
            }
        } else {
            initData();
            if (mDevice == null) {
            }
            // After 2 seconds, a disconnected band starts a scan, and onDeviceChanged connects
            // when mAdrress shows up. A connected band instead starts real-time step mode and asks
            // for its battery, with results arriving in onGetBandData and onGetBandBattery. new
            // Handler() uses the main looper because onResume runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mDevice
                            .isConnected()) {
                        mDevice.startScan();
                    } else {
                        mDevice
                                .startRealTimeStepMode();
                        mDevice
                                .getBandBattery();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the Cling SDK is told about the pause; the BLE service and the band keep running
        // while the activity is in the background.
        if (type.equals("cling")) {

            ClingSdk.onPause(this);
        } else if (type.equals("weltezo")) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the type-specific setup from onCreate: stops the SDK for cling and removes the
        // broadcast receiver for weltezo.
        if (type.equals("cling")) {

            ClingSdk.stop(this);
        } else if (type.equals("weltezo")) {
            unregisterReceiver(mReceive);
        }
    }

    //Callback Message of Cling
    // Sdk
    private OnClingSdkListener
            mClingListener = new
            OnClingSdkListener() {

                // Many callbacks in this listener have empty bodies. The ones that act are device
                // info, connection and SOS toasts, login success, sync progress and completion,
                // and SDK ready.
                @Override
                public void onGetUserProfileSucceeded(UserProfile
                                                              userProfile) {

                }

                @Override
                public void onGetUserProfileFailed(String
                                                           errorMsg) {

                }

                @Override
                public void onSetUserProfileSucceeded() {

                }

                @Override
                public void onSetUserProfileFailed(String
                                                           errorMsg) {

                }

                @Override
                public void onDeviceInfoReceived(final PERIPHERAL_DEVICE_INFO_CONTEXT
                                                         deviceInfo) {
                    // The info is stored in SportDetailActivity's static field first, where
                    // initData reads it on later resumes. The label update is posted with
                    // runOnUiThread, so it runs on the UI thread whichever thread delivers the
                    // callback.
                    if (deviceInfo != null) {
                        SportDetailActivity
                                .deviceInfo = deviceInfo;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDeivceInfo(deviceInfo);
                            }
                        });
                    }
                }

                @Override
                public void onDeviceConnected() {
                    // showToast posts to the UI thread, so calling it from this callback is fine
                    // on any thread.
                    showToast("设备已连接");

                }

                @Override
                public void onDeviceDisconnected() {

                }

                @Override
                public void onLoginSucceeded() {
                    // After a successful sign-in, reloads today's minute data into the views.
                    reReceived();
                }

                @Override
                public void onLoginFailed(String
                                                  errorMsg) {
                }

                @Override
                public void onLogoutSucceeded() {
                }

                @Override
                public void onLogoutFailed(String
                                                   errMsg) {

                }

                @Override
                public void onDeregisterDeviceFinished() {
                }

                @Override
                public void onDeregisterDeviceFailed(String
                                                             errMsg) {

                }

                @Override
                public void
                onRequestMinuteDataReady(ArrayList<MinuteData> minuteDataList) {
                    if (minuteDataList == null ||
                            minuteDataList.size() <=
                                    0) {
                        return;
                    }
                }

                @Override
                public void
                onRequestMinuteDataFailed(String
                                                  requestMinuteDataException) {

                }

                @Override
                public void onRegisterDeviceFailed(String
                                                           registerDeviceFailedException) {

                }

                @Override
                public void onBleScanUpdated(ArrayList<BluetoothDeviceInfo>
                                                     scannedDevices) {

                }

                @Override
                public void onGotSosMessage() {
                    showToast
                            ("received sos message");
                }

                @Override
                public void
                onDataSyncedFromDevice() {
                    showToast("data synced");
                }

                @Override
                public void
                onDataSyncingMinuteData(MinuteData minuteData) {

                }

                @Override
                public void onDataSyncingProgress(final
                                                          float percentSynced) {
                    // The label shows the syncing text while the fraction is below 1 and the
                    // connected text otherwise. For example, 0.4 shows the syncing text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (percentSynced <
                                    1) {
                                tv_connected
                                        .setText
                                                ("数据同步中");
                            } else {
                                tv_connected
                                        .setText
                                                ("已连接");
                            }
                        }
                    });
                    // Only exactly 1.0 starts a reload: a background thread sleeps 2 seconds and
                    // then calls reReceived, and updateData moves the view writes to the UI
                    // thread. Fractions below 1 only change the label.
                    if (percentSynced == 1) {
                        new Thread() {
                            public void run() {
                                try {
                                    Thread.sleep
                                            (2000);
                                } catch (InterruptedException e) {
                                    // An interrupt only prints the trace; reReceived still runs
                                    // right away.
                                    e
                                            .printStackTrace();
                                }
                                reReceived();
                            }
                        }.start();

                    }
                }

                @Override
                public void
                onFirmwareInfoReceived(String
                                               firmwareInfo) {

                }

                @Override
                public void
                onFirmwareInfoFailed(String
                                             requestFirmwareInfoFailedException) {

                }

                @Override
                public void
                onFirmwareDownloadProgress(long
                                                   percentDownloaded) {

                }

                @Override
                public void
                onFirmwareDownloadFailed(String
                                                 firmwareDownloadException) {

                }

                @Override
                public void
                onFirmwareDownloadSucceeded() {

                }

                @Override
                public void
                onFirmwareUpgradeProgress(double percentUpgraded) {

                }

                @Override
                public void
                onFirmwareUpgradeFailed(int
                                                firmwareUpgradeException) {

                }

                @Override
                public void
                onFirmwareUpgradeSucceeded() {

                }

                @Override
                public void
                onFirmwareSpaceNotEnough() {

                }

                @Override
                public void
                onClingSdkReady() {
                    // Sets the application-wide flag that showData checks, so later resumes load
                    // data without waiting for this callback.
                    ShanPaoApplication
                            .mbClingSdkReady = true;
                    String username =
                            SharedPreferencesUtils
                                    .getSharedPreferences
                                            (SportEquipActivity.this, "bind_user_name");
                    String password =
                            SharedPreferencesUtils
                                    .getSharedPreferences
                                            (SportEquipActivity.this, "bind_user_password");

                    // Signs in with the stored bind_user_name and bind_user_password. The
                    // reReceived call below runs at once without waiting for login, and
                    // onLoginSucceeded reloads the data again when sign-in completes.
                    ClingSdk.signIn(username,
                            password);
                    reReceived();
                }
            };

    // last four characters of the cling id, or "Cling"
    public static String getDeviceName
    (PERIPHERAL_DEVICE_INFO_CONTEXT
             deviceInfo) {
        // Example: a clingId of "CL00A1B2" has length 8, so substring(4, 8) returns "A1B2".
        if (deviceInfo == null || deviceInfo
                .clingId == null) {
            return "Cling";
        } else {
            String str = deviceInfo
                    .clingId.substring(deviceInfo
                            .clingId.length() - 4,
                    deviceInfo.clingId.length());
            return str;
        }
    }

    private void showDeivceInfo
            (PERIPHERAL_DEVICE_INFO_CONTEXT
                     deviceInfo) {
        // A null info leaves all three labels as they were. batteryLevel is appended as-is between
        // the prefix and the percent sign.
        if (deviceInfo != null) {
            tv_connected.setText("已连接");
            tv_battery.setText("电量" +
                    deviceInfo
                            .batteryLevel + "%");
            tv_name.setText(getDeviceName
                    (deviceInfo));
        }
    }

    /**
     * The query window runs from today's local midnight to now, both in epoch seconds. The Date
     * keeps its leftover milliseconds, and dividing by 1000 drops them. At 14:30 local time, the
     * window covers the 14.5 hours since midnight. A null or empty result leaves the views
     * unchanged.
     */
    private void reReceived() {
        long nowSecondsInUtc =
                System.currentTimeMillis() / 1000;
        // The deprecated setters work in the default time zone, so "midnight" follows the device's
        // local zone.
        Date yesTestDay = new Date();
        yesTestDay.setHours(0);
        yesTestDay.setMinutes(0);
        yesTestDay.setSeconds(0);
        long thisTimeYesterDay =
                yesTestDay.getTime() / 1000;

        ArrayList<MinuteData> arrlist = ClingSdk.getMinuteData
                (thisTimeYesterDay, nowSecondsInUtc);
        if (arrlist != null && arrlist.size() >
                0) {
            updateData(arrlist);
        }
    }

    /**
     * Callers include a background thread (the sync-complete thread), so all summing and view
     * writes are posted to the UI thread through runOnUiThread.
     */
    private void updateData(final ArrayList<MinuteData>
                                    minuteDataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The counters are per call, so each reload replaces the totals rather than adding
                // to earlier ones.
                int step = 0;
                int distance = 0;
                int heartRate = 0;
                int countHr = 0;
                int sleep = 0;
                int calrier = 0;
                double skinTemp = 0;
                int countTemp = 0;

                for (int i = 0; i <
                        minuteDataList.size(); i++)
                {
                    MinuteData minuteData =
                            minuteDataList
                                    .get(i);
                    // Each minute contributes both of its step counters, getrSteps and getwSteps,
                    // to the total.
                    step +=
                            minuteData.getrSteps()
                                    +
                                    minuteData
                                            .getwSteps();
                    distance +=
                            minuteData
                                    .getDistance();
                    // Every minute goes into the sum, but only minutes with a positive reading
                    // count toward the divisor, so idle minutes don't pull the average down.
                    // Readings 0, 60 and 80 give 140 / 2 = 70, using integer division.
                    heartRate +=
                            minuteData
                                    .getHeartRate();
                    //计算非0 heartRate
                    if (minuteData
                            .getHeartRate() >
                            0) {
                        countHr++;
                    }
                    sleep +=
                            minuteData
                                    .getSleepSecond();
                    calrier +=
                            minuteData
                                    .getCalories();
                    // Readings of exactly 20 or 0 are left out of both the sum and the count.
                    // Readings 20, 33.5 and 34.5 give 68.0 / 2 = 34.0.
                    if (minuteData.getSkinTemperature() != 20 && minuteData.getSkinTemperature() != 0) {
                        skinTemp +=
                                minuteData.getSkinTemperature();
                        countTemp++;
                    }
                }
                tv_steps.setText(step + "");
                tv_mileage.setText(SportUtils
                        .toKM(distance));
                // When no minute has a heart rate, "0" is shown instead of dividing by zero.
                tv_heart_rate
                        .setText((countHr == 0 ?
                                "0" : heartRate /
                                countHr +
                                ""));
                tv_sleep.setText(SportUtils
                        .toTimer(sleep));
                tv_calorie.setText(calrier +
                        "");
                // When countTemp is 0, the value 0 is passed, avoiding the 0.0 / 0 = NaN that
                // double division would give.
                tv_animal_heat.setText
                        (SportUtils.toCash2
                                (countTemp == 0 ? 0 :
                                        skinTemp /
                                        countTemp));
            }
        });
    }

    /**
     * Safe to call from any thread because the toast is created inside runOnUiThread.
     */
    private void showToast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText
                        (SportEquipActivity.this,
                                content,
                                Toast
                                        .LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Registered with registerReceiver and no handler, so onReceive runs on the main thread and
     * can write views directly. Every payload is read under the extra key data_after_analyze, and
     * its type depends on the action.
     */
    private class BLEServiceReceive extends
            BroadcastReceiver {

        @Override
        public void onReceive(Context
                                      context, Intent intent) {
            // Only actions added in getIntentFilter arrive here, so a new action needs both a
            // filter entry and a case.
            switch (intent.getAction()) {
                // connecting BLE
                case "com.launch.ble.action_device_connecting":
                    bindService = false;
                    break;
                // BLE connected
                case "com.launch.ble.action_device_connect":
                    bindService = true;

                    // Once connected, asks for main-page data; the reply comes back as the
                    // main_page_data case below.
                    if (mService != null) {
                        try {
                            mService
                                    .sendQueryMainPageData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // BLE disconnected
                case "com.launch.ble.action_device_disconnect":
                    bindService = false;
                    break;
                // BLE connection timeout
                case "com.launch.ble.action_device_connection_timeout":
                    bindService = false;
                    break;
                //Resend command timeout
                case "com.launch.ble.action_resend_command_timeout":
                    // When the service reports a resend timeout, reconnects to the address stored
                    // at bind time. Nothing happens when no address is stored.
                    String bind_device_address =
                            SharedPreferencesUtils
                                    .getSharedPreferences
                                            (SportEquipActivity.this,
                                                    "bind_device_address");
                    if (bind_device_address !=
                            null) {
                        try {
                            mService
                                    .connectBLE
                                            (bind_device_address, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Time Sync Status
                case "com.launch.ble.action_receive_sync_time":
                    boolean timeSyncSuccess =
                            intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, timeSyncSuccess
                            + "", Toast
                            .LENGTH_SHORT).show();
                    break;
                // Power data
                case "com.launch.ble.action_receive_query_battery":
                    // Both map values must be Integers, because the (int) casts unbox them and
                    // throw on null or any other type. The level is scaled by 5.0: a level of 3
                    // gives 3 / 5.0 * 100 = 60.0, shown as "电量60.0%".
                    SerializableMap
                            serializableMap = (SerializableMap)
                            intent.getSerializableExtra
                                    ("data_after_analyze");
                    HashMap<String, Object>
                            hashMap = (HashMap
                            <String, Object>)
                            serializableMap.getMap();
                    int batteryLevel =
                            (int) hashMap
                                    .get("battery_level");
                    int batteryState =
                            (int) hashMap
                                    .get("battery_state");
                    tv_battery.setText("电量" +
                            batteryLevel /
                                    5.0 * 100 +
                            "%");
                    break;
                // version
                case "com.launch.ble.action_receive_query_version":
                    String version = intent
                            .getStringExtra
                                    ("data_after_analyze");
                    break;
                //Query weltezo state
                case "com.launch.ble.action_receive_query_weltezo_state":
                    boolean isWeltezoState =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            "bracelet works fine "
                                    +
                                    isWeltezoState,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Transfer weltezo to use mode
                case "com.launch.ble.action_receive_transfer_weltezo_to_use_mode":
                    boolean isTransferSyncSuccess =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isTransferSyncSuccess
                                    + "", Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Generate Pin
                case "com.launch.ble.action_receive_generate_pin_word":
                    boolean isGeneratePinWord =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isGeneratePinWord + "",
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Verify Pin
                case "com.launch.ble.action_receive_verify_pin_word":
                    boolean isVerifyPinWord =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isVerifyPinWord + "",
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                // Query Info
                case "com.launch.ble.action_receive_query_basic_info":
                    // Index 0 is shown as height and index 1 as weight, so the array must hold at
                    // least two entries.
                    int[] basicInfoInt = intent
                            .getIntArrayExtra
                                    ("data_after_analyze");
                    Toast.makeText(mContext,
                            "height --> " +
                                    basicInfoInt[0] +
                                    ", weight --> " +
                                    basicInfoInt[1],
                            Toast.LENGTH_SHORT)
                            .show();
                    break;
                //Set Info
                case "com.launch.ble.action_receive_set_basic_info":
                    boolean setBasicInfoSuccess =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            "set basic info " +
                                    setBasicInfoSuccess,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Query Unit
                case "com.launch.ble.action_receive_query_unit":
                    // 1 maps to Metric, 2 to British, and any other value, including the default
                    // 0, to an empty label.
                    int getType = intent
                            .getIntExtra("data_after_analyze",
                                    0);
                    String queryUnit = "";
                    if (getType ==
                            1) {
                        queryUnit = "Metric";
                    } else if (getType == 2) {
                        queryUnit = "British";
                    }
                    Toast.makeText(mContext,
                            "unit --> " + queryUnit,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Set Unit
                case "com.launch.ble.action_receive_set_unit":
                    boolean isSetUnitSuccess =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isSetUnitSuccess + "",
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Query Environment
                case "com.launch.ble.action_receive_query_environment_show_type":
                    int queryEnvironmentType =
                            intent.getIntExtra
                                    ("data_after_analyze", 0);
                    String queryEnvironmentStr =
                            "";
                    // 1 shows Pressure, 2 shows Altitude, and any other value, including the
                    // default 0, shows an empty toast.
                    if (queryEnvironmentType ==
                            1) {
                        queryEnvironmentStr =
                                "Pressure";
                    } else if
                            (queryEnvironmentType ==
                                    2) {
                        queryEnvironmentStr =
                                "Altitude";
                    }

                    Toast.makeText(mContext,
                            queryEnvironmentStr,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Set Environment
                case "com.launch.ble.action_receive_set_environment_show_type":
                    boolean isSetEnvironmentSuccess =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isSetEnvironmentSuccess
                                    + "", Toast
                                    .LENGTH_SHORT)
                            .show();
                    break;
                //Query Menstrual
                case "com.launch.ble.action_receive_query_female_menstrual":
                    // All three keys must hold Integer values. female_menstrual_type 1 shows "on"
                    // and anything else "off". The local named type declared below hides the
                    // activity's type field from there to the end of the switch.
                    SerializableMap
                            serializableQueryFemaleMenstrual =
                            (SerializableMap)
                                    intent
                                            .getSerializableExtra
                                                    ("data_after_analyze");
                    Map<String, Object>
                            hashMapQueryFemaleMenstrual =
                            serializableQueryFemaleMenstrual
                                    .getMap();
                    int
                            female_menstrual_cycle =
                            (int)
                                    hashMapQueryFemaleMenstrual
                                            .get("female_menstrual_cycle");
                    int
                            female_menstrual_next_day =
                            (int)
                                    hashMapQueryFemaleMenstrual
                                            .get("female_menstrual_next_day");
                    int
                            female_menstrual_type =
                            (int)
                                    hashMapQueryFemaleMenstrual
                                            .get("female_menstrual_type");
                    String
                            type =
                            female_menstrual_type ==
                                    1 ?
                                    "on" :
                                    "off";

                    Toast.makeText(mContext,
                            "cycle --> " +
                                    female_menstrual_cycle +
                                    ", next day --> " +
                                    female_menstrual_next_day +
                                    ",state --> " +
                                    type,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Set Menstrual
                case "com.launch.ble.action_receive_set_female_menstrual":
                    boolean isSetFemaleMenstrual =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isSetFemaleMenstrual
                                    + "", Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Sync Sport Data
                case "com.launch.ble.action_receive_sync_sports_data_success":
                    // These sync-success actions are in the filter but only break, so they change
                    // nothing on screen.
                    break;
                //Sync Sleep Data
                case "com.launch.ble.action_receive_sync_sleep_data_success":
                    break;
                //Sync Heart Rate
                case "com.launch.ble.action_receive_sync_heart_rate_success":
                    break;
                case "com.launch.ble.action_receive_sync_environment_data_success":
                    break;
                case "com.launch.ble.action_firmware_upgrade_progress":
                    int progress = intent
                            .getIntExtra("data_after_analyze",
                                    0);
                    break;
                case "com.launch.ble.action_receive_upgrade_firmware_success":
                    Toast.makeText(mContext,
                            "success", Toast
                                    .LENGTH_SHORT)
                            .show();
                    break;
                // low power notice
                case "com.launch.ble.action_receive_low_power":
                    Toast.makeText(mContext,
                            "low power", Toast
                                    .LENGTH_SHORT)
                            .show();
                    break;
                //Basic Metabolic
                case "com.launch.ble.action_receive_set_basic_metabolic":
                    boolean setBasicMetabolic =
                            intent.getBooleanExtra
                                    ("data_after_analyze",
                                    false);
                    Toast.makeText(mContext,
                            "set basic metabolic "
                                    +
                                    setBasicMetabolic,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Step Length
                case "com.launch.ble.action_receive_step_length":
                    int stepLength = intent
                            .getIntExtra("data_after_analyze",
                                    0);
                    Toast.makeText(mContext,
                            "step length is " +
                                    stepLength,
                            Toast.LENGTH_SHORT)
                            .show();

                    break;
                case "com.launch.ble.action_receive_set_step_length":
                    boolean isSetStepLengthSuccess =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            "set step length " +
                                    isSetStepLengthSuccess,
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                //Query MainPageData
                case "com.launch.ble.action_receive_main_page_data":
                    // The main-page reply fills all six data views. Mileage comes from steps alone
                    // at 1200 per unit with one decimal, so 3000 steps shows "2.5". Sleep and
                    // surface temperature are divided by 10.0: 75 shows "7.5" and 365 shows
                    // "36.5". heartRateSize is what the heart-rate view shows.
                    MainPageData mainPageData =
                            (MainPageData) intent.getSerializableExtra("data_after_analyze");
                    tv_steps.setText(mainPageData.step + "");
                    tv_mileage.setText(String.format("%." +
                                    "1f",
                            mainPageData.step /
                                    1200f));
                    tv_heart_rate.setText
                            (mainPageData.heartRateSize + "");
                    tv_sleep.setText
                            ((mainPageData.sleepTime / 10.0 +
                                    ""));
                    tv_calorie.setText
                            (mainPageData.calorie + "");
                    tv_animal_heat.setText
                            ((mainPageData.surfaceTem / 10.0 +
                                    ""));
                    // Sending the battery query here makes every main-page reply also refresh the
                    // battery label, through the query_battery case above.
                    try {
                        mService
                                .sendQueryBatteryComm();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.launch.ble.action_receive_notice_threshold_data":
                    NoticeThresHold
                            noticethreshold =
                            (NoticeThresHold)
                                    intent
                                            .getSerializableExtra
                                                    ("data_after_analyze");
                    // Shows the threshold object's toString text as-is.
                    Toast.makeText(mContext,
                            noticethreshold
                                    .toString(),
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_notice_threshold_data":
                    boolean
                            isSetNoticeThresholdSuccess =
                            intent.getBooleanExtra
                                    ("data_after_analyze", false);
                    Toast.makeText(mContext,
                            isSetNoticeThresholdSuccess
                                    + "",
                            Toast
                                    .LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Posted once, 500 ms after the service connects, so the first main-page query goes out
     * without waiting for a resume.
     */
    private Runnable
            mQueryMainPageRunnable = new
            Runnable() {
                @Override
                public void run() {
                    mService
                            .sendQueryMainPageData();
                }
            };

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread wherever the post
     * comes from.
     */
    private Handler handler = new
            Handler(Looper.getMainLooper());

    /**
     * BIND_AUTO_CREATE creates BLEService if it is not already running. All later weltezo calls
     * depend on onServiceConnected having assigned mService.
     */
    private void startService() {
        Intent intent = new Intent(this,
                BLEService.class);
        bindService(intent, new ServiceConnection() {
            @Override
            public void
            onServiceConnected(ComponentName
                                       name, IBinder service) {
                bindService = true;
                // The cast requires that BLEService returns a LocalBinder from its binding.
                BLEService.LocalBinder bleBinder =
                        (BLEService.LocalBinder)
                                service;
                mService = bleBinder
                        .getService();
//                第一个参数 发送指令失败后重复发送的最大次数
                mService
                        .setMaxSendCommandTimes(5);
//                第一个参数 最大连接次数
                mService
                        .setMaxReconnectTimes(5);
//                第一个参数 连接设备超时时间
                mService
                        .setConnectionTimes(10000);
//                第一个参数 发送指令最大超时时间
                mService
                        .setSendCommandTimeoutTimes
                                (1000);
//                第一个参数 多久断开连接  ms
                mService
                        .setAutoDisconnectBLETimes
                                (5 * 60 * 1000);
//                第一个参数 相邻两次指令发送间隔  ms
                mService.setConnectionBlank
                        (100);

                // The service is configured before the delayed first query, so that query already
                // uses these retry, timeout and spacing settings.
                try {
                    handler
                            .postDelayed
                                    (mQueryMainPageRunnable,
                                            500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void
            onServiceDisconnected(ComponentName
                                          name) {
                bindService = false;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Builds a fresh filter on each call; onCreate uses it once to register mReceive. Each action
     * here has a matching case in BLEServiceReceive.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new
                IntentFilter();

        intentFilter.addAction("com.launch.ble.action_device_connecting");
        intentFilter.addAction("com.launch.ble.action_device_connect");
        intentFilter.addAction("com.launch.ble.action_device_disconnect");
        intentFilter.addAction("com.launch.ble.action_device_connection_timeout");
        intentFilter.addAction("com.launch.ble.action_resend_command_timeout");
        intentFilter.addAction("com.launch.ble.action_receive_sync_time");
        intentFilter.addAction("com.launch.ble.action_receive_query_battery");
        intentFilter.addAction("com.launch.ble.action_receive_query_version");
        intentFilter.addAction("com.launch.ble.action_receive_query_weltezo_state");
        intentFilter.addAction("com.launch.ble.action_receive_transfer_weltezo_to_use_mode");
        intentFilter.addAction("com.launch.ble.action_receive_generate_pin_word");
        intentFilter.addAction("com.launch.ble.action_receive_verify_pin_word");
        intentFilter.addAction("com.launch.ble.action_receive_query_basic_info");
        intentFilter.addAction("com.launch.ble.action_receive_set_basic_info");
        intentFilter.addAction("com.launch.ble.action_receive_query_unit");
        intentFilter.addAction("com.launch.ble.action_receive_set_unit");
        intentFilter.addAction("com.launch.ble.action_receive_query_environment_show_type");
        intentFilter.addAction("com.launch.ble.action_receive_set_environment_show_type");
        intentFilter.addAction("com.launch.ble.action_receive_query_female_menstrual");
        intentFilter.addAction("com.launch.ble.action_receive_set_female_menstrual");
        intentFilter.addAction("com.launch.ble.action_receive_sync_sports_data_success");
        intentFilter.addAction("com.launch.ble.action_receive_sync_sleep_data_success");
        intentFilter.addAction("com.launch.ble.action_receive_sync_heart_rate_success");
        intentFilter.addAction("com.launch.ble.action_receive_sync_environment_data_success");
        intentFilter.addAction("com.launch.ble.action_firmware_upgrade_progress");
        intentFilter.addAction("com.launch.ble.action_receive_upgrade_firmware_success");
        intentFilter.addAction("com.launch.ble.action_receive_low_power");
        intentFilter.addAction("com.launch.ble.action_receive_set_basic_metabolic");
        intentFilter.addAction("com.launch.ble.action_receive_step_length");
        intentFilter.addAction("com.launch.ble.action_receive_set_step_length");
        intentFilter.addAction("com.launch.ble.action_receive_main_page_data");
        intentFilter.addAction("com.launch.ble.action_receive_notice_threshold_data");
        intentFilter.addAction("com.launch.ble.action_receive_set_notice_threshold_data");
        return intentFilter;
    }


    @Override
    public void onDeviceChanged(BluetoothDevice device) {
        // Called for scanned devices. The address check uses equals on the scanned address, so a
        // null mAdrress never matches and no connection starts.
        Log.i(TAG, "---> onDeviceChanged():" + device.getName() + " " + device.getAddress());
        if (device.getAddress().equals(mAdrress)) {
            Log.i(TAG, "---> onDeviceChanged():" + "---> connect:" + device.getAddress());
            // The result of this connect arrives in onConnectionStatus.
            mDevice.connect(mAdrress);
        }
    }

    @Override
    public void onScanStoped() {
        Log.i(TAG, "---> onScanStoped()");
    }

    @Override
    public void onConnectionStatus(boolean bConnected, String address) {
        Log.i(TAG, "---> onConnectionStatus():" + bConnected);
        // Only a successful connection schedules the step-mode and battery commands; a failed
        // status is only logged.
        if (bConnected) {
            //延迟2s 后发送命令
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDevice.startRealTimeStepMode();
                    mDevice.getBandBattery();
                }
            }, 2000);
        }
    }

    /**
     * Writes views directly without runOnUiThread, so this callback must be delivered on the main
     * thread. Heart rate and sleep are reset to "0" here, and the distance is rounded to one
     * decimal, so 2.46 shows "2.5".
     */
    @Override
    public void onGetBandData(int nRealTimeStepCount, float fRealTimeCalory, float
            fRealTimeDistance) {
        Log.i(TAG, "---> onGetBandData()");
        tv_steps.setText(nRealTimeStepCount + "");
        tv_mileage.setText(String.format("%." +
                        "1f",
                fRealTimeDistance));
        tv_heart_rate.setText("0");
        tv_sleep.setText("0");
        // The calorie float is concatenated as-is, so 12 shows "12.0".
        tv_calorie.setText(fRealTimeCalory + "");
        tv_animal_heat.setText("37.4");
    }

    @Override
    public void onGetCurHeartRate(int HeartRate) {
        Log.i(TAG, "---> onGetCurHeartRate()");
        // The current heart rate replaces the "0" that onGetBandData writes, until the next band
        // data callback resets it.
        tv_heart_rate.setText(HeartRate + "");
    }

    /**
     * This callback and the ones below it up to onSyncTimeSuccess only log; their data is not
     * shown.
     */
    @Override
    public void onGetDaySportInfo(String sportRecord) {
        Log.i(TAG, "---> onGetDaySportInfo()");
    }

    @Override
    public void onGetDayHeartRates(String heartRecord) {
        Log.i(TAG, "---> onGetDayHeartRates()");
    }

    @Override
    public void onGetStaticHeartRate(int heartRate) {
        Log.i(TAG, "---> onGetStaticHeartRate()");
    }

    @Override
    public void onGetWarningHeartRate(int warningHeartRate) {
        Log.i(TAG, "---> onGetWarningHeartRate()");
    }

    @Override
    public void onGetBandVersion(String version) {
        Log.i(TAG, "---> onGetBandVersion()");
    }

    @Override
    public void onSyncTimeSuccess() {
        Log.i(TAG, "---> onSyncTimeSuccess()");
    }

    @Override
    public void onGetBandBattery(int data) {
        Log.i(TAG, "---> onGetBandBattery()");
        // The same double arithmetic as the weltezo battery text, but over 8: data 6 shows as
        // "电量75.0%".
        tv_battery.setText("电量" +
                data / 8.0 * 100 +
                "%");
    }
}
