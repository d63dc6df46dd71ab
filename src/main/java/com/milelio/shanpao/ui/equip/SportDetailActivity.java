/*
 * Shows the details of one bound sports device and lets the user unbind it, using whichever of
 * three device stacks the "type" extra picks. onCreate chooses the branch before initView and
 * initData run, because both of them, onResume, onPause and the unbind handler all switch on the
 * same type string. The "cling" branch fills the screen from the static deviceInfo, which the
 * ClingSdk listener replaces and then redraws. The "weltezo" branch binds BLEService and chains
 * queries through broadcasts: battery first, then version. Any other type drives the application's
 * HeartRateDevice, whose callbacks arrive through the IBandListener methods at the end.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateDevice;
import com.milelio.shanpao.ui.equip.guanzhong.IBandListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 运动设备 详情
 */
public class SportDetailActivity extends BaseActivity implements View.OnClickListener, IBandListener {
    /**
     * The "type" extra picks one of three device branches: "cling" uses ClingSdk, "weltezo" binds
     * BLEService and listens for its broadcasts, and any other value uses the application's
     * HeartRateDevice through IBandListener.
     */
    private static final String TAG = SportDetailActivity.class.getSimpleName();
    /**
     * Unbind button; bindListener attaches the click handler, and onClick runs the unbind flow for
     * the current type.
     */
    private TextView tv_unbound;

    /**
     * Dialog built by showDalog; the layout_cancel case in onClick dismisses it only when it is
     * non-null.
     */
    private AlertDialog dlg = null;
    /**
     * Set in onCreate and read by the static showToast and by the Cling callbacks to reach the
     * live screen. It is assigned before onResume registers the Cling listener, so those callbacks
     * find it set.
     */
    private static SportDetailActivity instance;
    private TextView tv_name;
    private ImageView img_equipment;
    private TextView tv_connection_status;
    private TextView tv_power;
    private TextView tv_device_id;
    private TextView tv_new_version;
    private TextView tv_serial_number;
    private TextView tv_touch_screen_version;
    private TextView tv_registration_time;
    private TextView tv_current_version;

    /**
     * Static, so it outlives this screen and keeps the last value from onDeviceInfoReceived.
     * initData shows the "cling" details only when it is non-null, and shows "未连接" otherwise.
     */
    public static PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo;

    /**
     * Stays "cling" when the starting Intent has no "type" extra. Every lifecycle method and the
     * unbind handler compare against this same string.
     */
    String type = "cling";//区分设备

    private Context mContext;
    /**
     * Set only in the fallback branch of onCreate, from the application object, so it stays null
     * for the "cling" and "weltezo" types.
     */
    HeartRateDevice mDevice;
    /**
     * Null until onServiceConnected hands over the binder's service. The receiver's version query
     * and reconnect cases call it without a null check, so they rely on the bind having finished
     * first.
     */
    private BLEService mService = null;
    /**
     * Connection flag for the "weltezo" branch. onServiceConnected sets it true and
     * onServiceDisconnected sets it false. The receiver also sets it on connect, connecting,
     * disconnect and timeout broadcasts, and initData requires it before showing "已连接".
     */
    private boolean bindService = false;
    /**
     * Filled by initData from shared preferences, falling back to "cling" when no bound name is
     * stored. onServiceConnected later writes these fields into the views.
     */
    private String deviceName;
    private String deviceId;

    /**
     * Created with the activity, but registered only for the "weltezo" type, using the action list
     * from getIntentFilter.
     */
    private BLEServiceReceive mReceive = new BLEServiceReceive();

    /**
     * The branch setup must happen before initView, because initView picks the device image from
     * type, and before initData, which reads type and the branch state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        this.mContext = this;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        // Picks one of three mutually exclusive setups. Each later method repeats the same
        // comparison, so a new type value falls into the HeartRateDevice branch everywhere.
        if (type.equals("cling")) {
            ClingSdk.start(this);
        } else if (type.equals("weltezo")) {  //休斯维特
            // Binding is asynchronous, so bindService is still false when initData runs below. The
            // "weltezo" branch first shows "未连接", and onServiceConnected switches it to "已连接"
            // later.
            startService();
            // Registered at once, so connection and query broadcasts that come in during the bind
            // are already handled by BLEServiceReceive.
            registerReceiver(mReceive, getIntentFilter());
        } else { //冠众设备
            // Registering this activity as the listener routes battery and version replies to
            // onGetBandBattery and onGetBandVersion.
            mDevice = ShanPaoApplication.getInstance().getDevice();
            mDevice.setListener(this);
        }
        // Must be set before the Cling listener is registered in onResume, because the static
        // showToast and onDeviceInfoReceived use instance.
        instance = this;
        initView();
        initData();
        bindListener();
    }

    /**
     * The Cling listener is re-registered on each resume, after ClingSdk.onResume. The "weltezo"
     * branch needs no work here, because its broadcasts and bind come from onCreate.
     */
    @Override
    protected void onResume() {
        if (type.equals("cling")) {
            ClingSdk.onResume(this);
            ClingSdk.setListener(mClingListener);
        } else if (type.equals("weltezo")) { //休斯维特

        } else { //冠众设备
            //获取信息
            Handler d = new Handler();
            // The 500 ms delay runs the band info and battery requests after the screen is shown.
            // The results come back through the IBandListener callbacks, not through return
            // values.
            d.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //开始获取
                    mDevice.getBandInfo();
                    mDevice.getBandBattery();

                }
            }, 500);

        }

        super.onResume();
    }


    /**
     * Only the "cling" branch has a pause hook. The other branches keep running in the background.
     */
    @Override
    protected void onPause() {
        if (type.equals("cling")) {
            ClingSdk.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The "weltezo" and "guanzhong" types get their own image. Any other fallback type keeps the
     * image set in the layout.
     */
    @Override
    protected void initView() {
        findViewById(R.id.left_res).setOnClickListener(this);
        img_equipment = (ImageView) findViewById(R.id.img_equipment);
        if (type.equals("weltezo")){
            img_equipment.setImageResource(R.drawable.hihesvit);
        }else if(type.equals("guanzhong")){
            img_equipment.setImageResource(R.drawable.higuanzhong);
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_connection_status = (TextView) findViewById(R.id.tv_connection_status);
        tv_power = (TextView) findViewById(R.id.tv_power);
        tv_device_id = (TextView) findViewById(R.id.tv_device_id);
        tv_new_version = (TextView) findViewById(R.id.tv_new_version);
        tv_serial_number = (TextView) findViewById(R.id.tv_serial_number);
        tv_touch_screen_version = (TextView) findViewById(R.id.tv_touch_screen_version);
        tv_registration_time = (TextView) findViewById(R.id.tv_registration_time);
        tv_current_version = (TextView) findViewById(R.id.tv_current_version);
        tv_unbound = (TextView) findViewById(R.id.tv_unbound);
    }

    /**
     * Reads device details from a different source for each branch and fills the text views. It
     * runs at creation and again from onDeviceInfoReceived when new Cling info arrives.
     */
    @Override
    protected void initData() {
        if (type.equals("cling")) {
            if (deviceInfo != null) {
                tv_connection_status.setText("已连接");
                tv_power.setText("电量" + deviceInfo.batteryLevel + "%");
                tv_name.setText(SportEquipActivity.getDeviceName(deviceInfo));
                tv_device_id.setText(deviceInfo.clingId + "");
                tv_new_version.setText(deviceInfo.fileAvailable + "");
                tv_serial_number.setText(deviceInfo.modelNumber + "");
                tv_touch_screen_version.setText(deviceInfo.touchVersion + "");
                // bondEpoch holds seconds and is multiplied by 1000L to make milliseconds for
                // SportUtils.toDate2. The long literal keeps the product from overflowing int.
                // Zero means no bond time and shows "--".
                tv_registration_time.setText(deviceInfo.bondEpoch == 0 ? "--" : SportUtils.toDate2(deviceInfo.bondEpoch * 1000L));
                tv_current_version.setText(deviceInfo.softwareVersion + "");
            } else {
                tv_connection_status.setText("未连接");
            }
        } else if (type.equals("weltezo")) {
            /***休斯维特****/
            boolean isBound = SharedPreferencesUtils.getSharedPreferences(context, "device_bound", false);
            // The stored bound flag, name and address are the same keys that the unbind handler
            // clears and the reconnect case reads back.
            deviceName = SharedPreferencesUtils.getSharedPreferences(context, "bind_device_name", "cling");
            deviceId = SharedPreferencesUtils.getSharedPreferences(context, "bind_device_address");
            // The single & on two booleans gives the same result as &&. Both the live bind flag
            // and the stored bound flag must be true, so at creation, before the bind finishes,
            // this shows "未连接".
            if (bindService & isBound) {
                tv_connection_status.setText("已连接");
                tv_name.setText(deviceName);
                tv_device_id.setText(deviceId);
            } else {
                tv_connection_status.setText("未连接");
            }
        } else {
            boolean isBound = SharedPreferencesUtils.getSharedPreferences(context, "device_bound", false);
            deviceName = SharedPreferencesUtils.getSharedPreferences(context, "bind_device_name", "cling");
            deviceId = SharedPreferencesUtils.getSharedPreferences(context, "bind_device_address");
            // The fallback branch trusts only the stored bound flag and does not check a live
            // connection.
            if (isBound) {
                tv_connection_status.setText("已连接");
                tv_name.setText(deviceName);
                tv_device_id.setText(deviceId);
            } else {
                tv_connection_status.setText("未连接");
            }
        }
    }

    @Override
    protected void bindListener() {
        tv_unbound.setOnClickListener(this);
    }

    /**
     * Handles the back button, the unbind button and the dialog cancel. Unbinding in each branch
     * clears "device_bound", resets connectedDeviceNum to 0, closes SportEquipActivity and
     * finishes this screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
            case R.id.tv_unbound:
                if (type.equals("cling")) {
                    // For the "cling" type, tapping unbind does nothing until onClingSdkReady has
                    // set mbClingSdkReady, so nothing changes before the SDK is ready.
                    if (ShanPaoApplication.mbClingSdkReady) {
                        ClingSdk.deregisterDevice();
                        this.showToast("解绑成功");
                        SharedPreferencesUtils.saveSharedPreferences(context, "device_bound", false);
                        ShanPaoApplication.connectedDeviceNum = 0;
                        ShanPaoApplication.getInstance().destoryActivity(SportEquipActivity.class);
                        this.finish();
                        // The SDK is stopped last, after deregisterDevice has been called and the
                        // screens are closed. onDeregisterDeviceFinished repeats the preference
                        // reset and the stop when the SDK confirms.
                        ClingSdk.stop(context);
                    }
                } else if (type.equals("weltezo")) {    //休斯维特
                    /***休斯维特****/
                    if (null != mService && mService.getConnectionState() == 1002) {
                        mService.disconnect();
                    }
                    this.showToast("解绑成功");
                    SharedPreferencesUtils.saveSharedPreferences(context, "device_bound", false);
                    ShanPaoApplication.connectedDeviceNum = 0;
                    ShanPaoApplication.getInstance().destoryActivity(SportEquipActivity.class);
                    this.finish();
                } else {  //冠众设备
                    //这里是解绑操作
                    if (mDevice != null) {
                        mDevice.disconnect();
                    }

                    this.showToast("解绑成功");
                    SharedPreferencesUtils.saveSharedPreferences(context, "device_bound", false);
                    ShanPaoApplication.connectedDeviceNum = 0;
                    ShanPaoApplication.getInstance().destoryActivity(SportEquipActivity.class);
                    this.finish();
                }
                break;
            // layout_cancel only exists in the dialog layout that showDalog sets, so this case
            // runs only once that dialog is showing.
            case R.id.layout_cancel:
                if (dlg != null) {
                    dlg.dismiss();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside or by pressing back. The layout's cancel
     * and open buttons send their clicks to onClick. show() must run before getWindow's attributes
     * and content view are changed.
     */
    private void showDalog() {
        dlg = new AlertDialog.Builder(context).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setContentView(R.layout.layout_sports_equipment_dialog);
        window.findViewById(R.id.layout_cancel).setOnClickListener(this);
        window.findViewById(R.id.layout_goopen).setOnClickListener(this);
    }

    /**
     * Static, so it reaches the screen through instance rather than this. It posts to the UI
     * thread, so callbacks from any thread can call it.
     */
    private static void showToast(final String msg) {
        instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Receives ClingSdk events while this screen is in the foreground. Most events are ignored.
     * Connection changes update the status text, device info triggers a redraw, and deregistration
     * completes the unbind.
     */
    private OnClingSdkListener mClingListener = new OnClingSdkListener() {

        @Override
        public void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> list) {

        }

        // Sets the application-wide flag that gates the "cling" unbind in onClick.
        @Override
        public void onClingSdkReady() {
            ShanPaoApplication.mbClingSdkReady = true;
        }

        @Override
        public void onLoginSucceeded() {

        }

        @Override
        public void onLoginFailed(String reason) {

        }

        @Override
        public void onLogoutSucceeded() {

        }

        @Override
        public void onLogoutFailed(String reason) {

        }

        @Override
        public void onGetUserProfileSucceeded(UserProfile userProfile) {

        }

        @Override
        public void onGetUserProfileFailed(String reason) {

        }

        @Override
        public void onSetUserProfileSucceeded() {

        }

        @Override
        public void onSetUserProfileFailed(String reason) {

        }

        // The callback thread is not known, so the status text is set through runOnUiThread. The
        // toast already posts itself.
        @Override
        public void onDeviceConnected() {
            SportDetailActivity.this.showToast("Device Connected");
            SportDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_connection_status.setText("已连接");
                }
            });
        }

        @Override
        public void onDeviceDisconnected() {
            SportDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tv_connection_status.setText("未连接");

                }
            });
        }

        // The received info is first stored in the static field that initData reads, then initData
        // is posted to the UI thread to refill every "cling" view.
        @Override
        public void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo) {
            SportDetailActivity.deviceInfo = deviceInfo;
            SportDetailActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            });
        }

        @Override
        public void onRegisterDeviceFailed(String reason) {

        }

        @Override
        public void onDeregisterDeviceFailed(String reason) {
            SportDetailActivity.this.showToast("Deregister Device Failed");
        }

        // Follows the deregisterDevice call made in onClick. It clears the bound flag and the
        // device count again and finishes the screen before stopping the SDK.
        @Override
        public void onDeregisterDeviceFinished() {
            SportDetailActivity.this.showToast("Deregister Device Finished");
            SharedPreferencesUtils.saveSharedPreferences(SportDetailActivity.this.context, "device_bound", false);
            ShanPaoApplication.connectedDeviceNum = 0;
            SportDetailActivity.instance.finish();
            ClingSdk.stop(SportDetailActivity.this.context);
        }

        @Override
        public void onRequestMinuteDataReady(ArrayList<MinuteData> list) {

        }

        @Override
        public void onRequestMinuteDataFailed(String reason) {

        }

        @Override
        public void onGotSosMessage() {
            SportDetailActivity.this.showToast("received sos message");
        }

        @Override
        public void onDataSyncingProgress(float progress) {

        }

        @Override
        public void onDataSyncingMinuteData(MinuteData minuteData) {

        }

        @Override
        public void onDataSyncedFromDevice() {
            SportDetailActivity.this.showToast("data synced");
        }


        @Override
        public void onFirmwareInfoReceived(String firmwareInfo) {

        }

        @Override
        public void onFirmwareInfoFailed(String reason) {

        }

        @Override
        public void onFirmwareDownloadFailed(String reason) {

        }

        @Override
        public void onFirmwareDownloadProgress(long percent) {

        }

        @Override
        public void onFirmwareDownloadSucceeded() {

        }

        @Override
        public void onFirmwareSpaceNotEnough() {

        }

        @Override
        public void onFirmwareUpgradeProgress(double progress) {

        }

        @Override
        public void onFirmwareUpgradeSucceeded() {

        }

        @Override
        public void onFirmwareUpgradeFailed(int errorCode) {

        }

    };

    /**
     * 休斯维特
     */
    private Runnable mQueryBatteryRunnable = new Runnable() {
        // Posted 500 ms after the service connects. Its battery reply arrives as the query_battery
        // broadcast, which then sends the version query.
        @Override
        public void run() {
            mService.sendQueryBatteryComm();
        }
    };
    /**
     * Bound to the main looper, so the delayed battery query runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /***休斯维特****/
    private void startService() {
        // Binds BLEService with BIND_AUTO_CREATE and configures it once connected. The connection
        // object is local, so this method keeps no reference to it.
        Intent bindIntent = new Intent(this, BLEService.class);
        ServiceConnection mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // This callback runs on the main thread after onCreate has returned, so initData
                // has already loaded deviceName and deviceId, which are shown below.
                bindService = true;
                mService = ((BLEService.LocalBinder) iBinder).getService();
                /******设置初始化参数******/
                mService.setMaxSendCommandTimes(5);           /****设置重发命令次数参考值****/
                mService.setMaxReconnectTimes(5);             /****设置尝试自动重连次数参考值****/
                mService.setConnectionTimes(10000);           /****设置连接超时时间参考值 单位:毫秒****/
                mService.setSendCommandTimeoutTimes(1000);    /****设置发送命令响应超时时间参考值 单位:毫秒****/
                mService.setAutoDisconnectBLETimes(300000);   /****设置无数据交互时间参考值 单位:毫秒****/
                mService.setConnectionBlank(100);      /****设置发送命令间隔时间参考值 单位:毫秒****/
                // The views are marked connected as soon as the service binds. The device link
                // itself is reported separately by the connect broadcast.
                tv_connection_status.setText("已连接");

                tv_name.setText(deviceName);
                tv_device_id.setText(deviceId);

                try {
                    handler.postDelayed(mQueryBatteryRunnable, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Only clears the flag. mService keeps its last value, so the receiver's calls
                // still reach the old object.
                bindService = false;
            }
        };
        bindService(bindIntent, mConnection, BIND_AUTO_CREATE);
    }

    /***休斯维特****/
    private IntentFilter getIntentFilter() {
        // Lists every BLEService action this screen listens for. Actions here without a case in
        // BLEServiceReceive, such as the sync success ones, are received and then ignored by the
        // switch.
        IntentFilter intentFilter = new IntentFilter();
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

    /***休斯维特****/
    private class BLEServiceReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a String needs a non-null action. Unmatched actions fall through,
            // because there is no default case.
            switch (action) {
                case "com.launch.ble.action_device_connecting":
                    // Any state other than connected clears the flag, so a redraw through initData
                    // would show "未连接".
                    bindService = false;
                    break;
                case "com.launch.ble.action_device_connect":
                    // A new device link sends a fresh battery query, which starts the same
                    // battery-then-version chain as the service bind.
                    bindService = true;
                    if (null != mService) {
                        try {
                            mService.sendQueryBatteryComm();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.launch.ble.action_device_disconnect":
                    bindService = false;
                    break;
                case "com.launch.ble.action_device_connection_timeout":
                    bindService = false;
                    break;
                case "com.launch.ble.action_resend_command_timeout":
                    // On a command resend timeout, it reconnects to the stored device address. A
                    // null address skips the reconnect.
                    String deviceAddress = SharedPreferencesUtils.getSharedPreferences(SportDetailActivity.this, "bind_device_address");
                    if (null != deviceAddress) {
                        try {
                            mService.connectBLE(deviceAddress, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.launch.ble.action_receive_sync_time":
                    boolean timeSyncResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, timeSyncResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_battery":
                    SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("data_after_analyze");
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) serializableMap.getMap();
                    int batteryLevel = (int) hashMap.get("battery_level");
                    int batteryState = (int) hashMap.get("battery_state");
                    // The level is scaled from 0 to 5. For example, battery_level 3 gives 3 / 5.0
                    // * 100 = 60.0, shown as "电量60.0%". battery_state is read but not shown.
                    tv_power.setText("电量" + batteryLevel / 5.0 * 100 + "%");

                    String id = SharedPreferencesUtils.getSharedPreferences(context, "bind_device_address");
                    tv_device_id.setText(id);

                    try {
                        // Sent only after a battery reply, so the version arrives as the next step
                        // in the chain and fills tv_current_version.
                        mService.sendQueryVersionComm();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "com.launch.ble.action_receive_query_version":
                    String version = intent.getStringExtra("data_after_analyze");
                    tv_current_version.setText(version);
                    break;
                case "com.launch.ble.action_receive_query_weltezo_state":
                    boolean workStateResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "bracelet works fine " + workStateResult, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_transfer_weltezo_to_use_mode":
                    boolean switchModeResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, switchModeResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_generate_pin_word":
                    boolean generatePinWordResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, generatePinWordResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_verify_pin_word":
                    boolean verifyPinWordResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, verifyPinWordResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_basic_info":
                    int basicInt[] = intent.getIntArrayExtra("data_after_analyze");
                    // The int array is read as height at index 0 and weight at index 1 and shown
                    // only as a toast.
                    Toast.makeText(mContext, "height --> " + basicInt[0] + ", weight --> " + basicInt[1], Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_basic_info":
                    boolean setBasicInfoResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "set basic info " + setBasicInfoResult, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_unit":
                    int unitCode = intent.getIntExtra("data_after_analyze", 0);
                    String unitString = "";
                    // Code 0x01 shows "Metric" and 0x02 shows "British". Any other value,
                    // including the default 0 when the extra is missing, shows an empty unit.
                    if (unitCode == 0x01) {
                        unitString = "Metric";
                    } else if (unitCode == 0x02) {
                        unitString = "British";
                    }
                    Toast.makeText(mContext, "unit --> " + unitString, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_unit":
                    boolean setUnitResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setUnitResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_environment_show_type":
                    int environmentType = intent.getIntExtra("data_after_analyze", 0);
                    String showType = "";
                    if (environmentType == 0x01) {
                        showType = "Pressure";
                    } else if (environmentType == 0x02) {
                        showType = "Altitude";
                    }
                    Toast.makeText(mContext, showType, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_environment_show_type":
                    boolean setEnvironmentResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setEnvironmentResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_female_menstrual":
                    SerializableMap femaleMenstrualHashMap = (SerializableMap) intent.getSerializableExtra("data_after_analyze");
                    Map<String, Object> femaleMap = femaleMenstrualHashMap.getMap();
                    // The three map values are cast straight to int. A state of 0x01 shows "on"
                    // and anything else shows "off".
                    int femaleCycle = (int) femaleMap.get("female_menstrual_cycle");
                    int femaleNextDay = (int) femaleMap.get("female_menstrual_next_day");
                    int femaleState = (int) femaleMap.get("female_menstrual_type");
                    String state = "off";
                    if (femaleState == 0x01) {
                        state = "on";
                    }
                    Toast.makeText(mContext, "cycle --> " + femaleCycle + ", next day --> " + femaleNextDay + ",state --> " + state, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_female_menstrual":
                    boolean setFemaleMenstrualResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setFemaleMenstrualResult + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_low_power":
                    Toast.makeText(mContext, "low power", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_firmware_upgrade_progress":
                    int upgradeProgress = intent.getIntExtra("data_after_analyze", 0);
                    break;
                case "com.launch.ble.action_receive_upgrade_firmware_success":
                    Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_basic_metabolic":
                    boolean setMetabolicResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "set basic metabolic " + setMetabolicResult, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_step_length":
                    int stepLength = intent.getIntExtra("data_after_analyze", 0);
                    Toast.makeText(mContext, "step length is " + stepLength, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_step_length":
                    boolean queryStepLengthResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "set step length " + queryStepLengthResult, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_main_page_data":
                    // The page data is only read and not displayed.
                    MainPageData mainPageData = (MainPageData) intent.getSerializableExtra("data_after_analyze");
                    break;
                case "com.launch.ble.action_receive_notice_threshold_data":
                    NoticeThresHold noticeThresHold = (NoticeThresHold) intent.getSerializableExtra("data_after_analyze");
                    Toast.makeText(mContext, noticeThresHold.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_notice_threshold_data":
                    boolean setNoticeThresholdResult = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setNoticeThresholdResult + "", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /***
     * 冠众设备
     **/
    @Override
    public void onDeviceChanged(BluetoothDevice mDevice) {
        // Callbacks from the HeartRateDevice listener. Most only log. Only the version and battery
        // replies requested in onResume update the views.
        Log.i(TAG, "---> onDeviceChanged()");
    }

    @Override
    public void onScanStoped() {
        Log.i(TAG, "---> onScanStoped()");
    }

    @Override
    public void onConnectionStatus(boolean isConnected, String mac) {
        Log.i(TAG, "---> onConnectionStatus()");
    }

    @Override
    public void onGetBandData(int step, float calorie, float mileage) {
        Log.i(TAG, "---> onGetBandData()");
    }

    @Override
    public void onGetCurHeartRate(int rate) {
        Log.i(TAG, "---> onGetCurHeartRate()");
    }

    @Override
    public void onGetDaySportInfo(String date) {
        Log.i(TAG, "---> onGetDaySportInfo()");
    }

    @Override
    public void onGetDayHeartRates(String date) {
        Log.i(TAG, "---> onGetDayHeartRates()");
    }

    @Override
    public void onGetStaticHeartRate(int rate) {
        Log.i(TAG, "---> onGetStaticHeartRate()");
    }

    @Override
    public void onGetWarningHeartRate(int rate) {
        Log.i(TAG, "---> onGetWarningHeartRate()");
    }

    @Override
    public void onGetBandVersion(String version) {
        Log.i(TAG, "---> onGetBandVersion()");
        // Writes the reported version straight into the current-version field.
        tv_current_version.setText(version);
    }

    @Override
    public void onSyncTimeSuccess() {
        Log.i(TAG, "---> onSyncTimeSuccess()");
    }

    @Override
    public void onGetBandBattery(int battery) {
        Log.i(TAG, "---> onGetBandBattery()");
        // The level is scaled from 0 to 8. For example, battery 4 gives 4 / 8.0 * 100 = 50.0,
        // shown as "电量50.0%".
        tv_power.setText("电量" + battery / 8.0 * 100 + "%");
    }
}
