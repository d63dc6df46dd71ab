/*
 * Turns a tap on a scanned device into a live connection, then leaves this screen once the device
 * reports in. The list shown comes from the launching intent, but the tapped row is matched by
 * name against the application's static scan lists, so those lists must still hold the device.
 * After a match the name, and for the BluetoothDevice routes the address, are saved to shared
 * preferences before the connect call. Connection results arrive later through callbacks:
 * mClingListener, the BLEServiceReceive broadcast receiver, or the IBandListener methods that
 * HeartRateDevice calls on this activity. The type string drives the lifecycle hooks, the tap
 * handler and which callback ends the flow, so it must not change after onCreate.
 */
package com.milelio.shanpao.ui.equip;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateDevice;
import com.milelio.shanpao.ui.equip.guanzhong.IBandListener;
import com.milelio.shanpao.ui.run.sportrecord.EventSportRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the scanned devices and connects the one the user taps. type picks one of three paths: the
 * Cling SDK, BLEService for "weltezo", or the application's HeartRateDevice. Each path ends by
 * opening SportEquipActivity and finishing this screen.
 */
public class ClingSearchResultActivity extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, IBandListener {

    /**
     * Request code that onActivityResult recognises; its case does nothing, so a result returned
     * under this code changes no state here.
     */
    public static final int REQ_EQUIP_BIND = 1;

    /**
     * Built from the runtime class, so a subclass logs under its own simple name; used only by the
     * band callbacks' log lines.
     */
    private final String TAG = this.getClass().getSimpleName();
    private ListView equitListView;
    private EquipAdapter equipAdapter;
    /**
     * Starts empty but initData replaces it with the intent's "list" extra, which may be null when
     * that extra is absent.
     */
    private List<Equipment> equipList = new ArrayList<>();
    /**
     * Compared with equals against "cling" and "weltezo" in onCreate, onResume, onPause and
     * onItemClick; any other value selects the HeartRateDevice route.
     */
    String type = "cling";
    /**
     * Assigned only on the HeartRateDevice route in onCreate; the Cling and weltezo routes leave
     * it null and never read it.
     */
    HeartRateDevice mDevice;

    /**
     * Filled by onServiceConnected once the bind completes, so it stays null from startService
     * until the system delivers the binder.
     */
    private BLEService mService = null;
    /**
     * Written both by the ServiceConnection and by BLEServiceReceive on connect, disconnect and
     * timeout broadcasts, so it holds whichever of them reported last.
     */
    private boolean bindService = false;
    /**
     * Kept so the inner receiver can show its toasts against this activity.
     */
    private Context mContext;
    /**
     * A single receiver instance, registered through registerServiceReceiver whenever the weltezo
     * route runs in onCreate or onResume.
     */
    private BLEServiceReceive mReceive = new BLEServiceReceive();

    /**
     * The device name chosen in onItemClick; the Cling onDeviceConnected callback saves it again
     * under bind_device_name.
     */
    private String dName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_EQUIP_BIND:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate; the isRegistered guard keeps a second register of the
        // same subscriber from throwing in EventBus.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cling_search_result);
        mContext = this;

        /** 方式一，普通蓝牙连接 */
        Intent intent = getIntent();
        // type stays "cling" when the extra is absent. Any value other than "cling" or "weltezo"
        // takes the third branch, which needs the application to return a device from getDevice().
        if (intent != null && intent.hasExtra("type"))
        type = intent.getStringExtra("type");
        // ClingSdk.start receives the activity here; the matching listener and onResume call
        // follow in this activity's onResume.
        if(type.equals("cling")) {
            ClingSdk.start(ClingSearchResultActivity.this);
        } else if(type.equals("weltezo")){
            // Binding and receiver registration both run again in onResume, so on first launch
            // each call happens at creation and once more at the first resume.
            startService();
            registerServiceReceiver();
        } else {
            //方式二，关众连接
            mDevice = ShanPaoApplication.getInstance().getDevice();
            mDevice.setListener(this);
        }

        // initView must run first because initData sets the adapter on the ListView it finds, and
        // bindListener attaches to that same view.
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        equitListView = (ListView) findViewById(R.id.scan_result_list);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // Reads the parcelable ArrayList under "list"; the activity never fills this list itself,
        // so the rows come entirely from the caller.
        equipList = bundle.getParcelableArrayList("list");

        // With a null or empty list no adapter is set, so the ListView shows nothing and
        // onItemClick cannot fire.
        if(equipList != null && equipList.size() >0) {
            equipAdapter = new EquipAdapter(this, equipList);
            equitListView.setAdapter(equipAdapter);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListener() {
        // The row listener is this activity, so taps go to onItemClick, while the left_res view's
        // click finishes the screen through onClick.
        equitListView.setOnItemClickListener(this);
        findViewById(R.id.left_res).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, before ClingSdk.onResume, so SDK callbacks
        // keep reaching mClingListener after the activity returns to the front.
        if(type.equals("cling")) {
            ClingSdk.setListener(mClingListener);
            ClingSdk.onResume(ClingSearchResultActivity.this);
        } else if(type.equals("weltezo")){
            startService();
            registerServiceReceiver();
        }
    }

    private void registerServiceReceiver() {
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
        // other apps do not reach it; only the local BLEService actions in getIntentFilter are
        // wanted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceive, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before API 33 the platform has no exported flag, so the two-argument overload is
            // used.
            registerReceiver(mReceive, getIntentFilter());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with ClingSdk.onResume; the weltezo branch does nothing on pause, so its receiver
        // and service binding stay active while paused.
        if(type.equals("cling")) {
            ClingSdk.onPause(ClingSearchResultActivity.this);
        } else if(type.equals("weltezo")){
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the guarded register in onCreate so the bus drops its reference to this
        // activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    /**
     * Handler for EventSportRecord delivered on the main thread; it is empty, and it also gives
     * the registered class an onEvent method, which EventBus 2 requires of any subscriber.
     */
    public void onEventMainThread(EventSportRecord message) {

    }

    @Override
    public void onClick(View v) {
        // Only left_res is handled; clicks from any other view fall through without effect.
        switch (v.getId()) {
            case R.id.left_res:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns lists.get(position), so the cast gives the Equipment shown in the tapped
        // row.
        Equipment equip= (Equipment) parent.getAdapter().getItem(position);
        if(equip != null){
            // Matching is by name alone; the MAC shown in the row plays no part in picking the
            // device.
            String devname = equip.getName();
            if(type.equals("cling")) {
                // btScanInfoList holds the Cling scan results; the name is stored before
                // connecting so it survives even if the registration fails.
                if (ShanPaoApplication.btScanInfoList != null) {
                    for (BluetoothDeviceInfo bleinfo : ShanPaoApplication.btScanInfoList) {
                        if (bleinfo.getmBleDevice().getName().equals(devname)) {
                            dName = devname;
                            SharedPreferencesUtils.saveSharedPreferences(this, "bind_device_name", devname);
                            /** 停止扫描 */
                            ClingSdk.stopScan();
                            /** 连接(绑定设备) */
                            ClingSdk.registerDevice(bleinfo.getmBleDevice());
                            // The break stops at the first device whose name matches, so when two
                            // scanned devices share a name, the one earlier in the list is
                            // registered.
                            break;
                        }
                    }
                }
            } else if(type.equals("weltezo")) {
                // Same name lookup as the Cling route but over mDeviceList; the address is stored
                // too so a later screen can reconnect without scanning.
                if (ShanPaoApplication.mDeviceList!= null){
                    for(final BluetoothDevice dev: ShanPaoApplication.mDeviceList){
                        if(dev.getName().equals(devname)){
                            dName = devname;
                            SharedPreferencesUtils.saveSharedPreferences(this, "bind_device_name", devname);
                            SharedPreferencesUtils.saveSharedPreferences(this, "bind_device_address", dev.getAddress());

                            try{
                            // connectBLE only starts the attempt; success arrives as the
                            // action_device_connect broadcast, and an exception here is only
                            // printed, leaving the list open for another tap.
                            mService.connectBLE(dev.getAddress(), false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;//退出循环
                        }
                    }
                }
            } else {

                // This branch searches the same mDeviceList as the weltezo branch but connects
                // through mDevice instead of BLEService.
                if (ShanPaoApplication.mDeviceList!= null){
                    // Like the weltezo route, the first device whose name matches wins, and both
                    // the name and the address are saved before connecting.
                    for(final BluetoothDevice dev: ShanPaoApplication.mDeviceList){
                        if(dev.getName().equals(devname)){
                            dName = devname;
                            SharedPreferencesUtils.saveSharedPreferences(this, "bind_device_name", devname);
                            SharedPreferencesUtils.saveSharedPreferences(this, "bind_device_address", dev.getAddress());

                            //关众连接
                            try {
                                // The outcome is reported through onConnectionStatus on this
                                // activity, registered as listener in onCreate.
                                mDevice.connect(dev);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;//退出循环
                        }
                    }
                }
            }
        }
    }

    /**
     * Cling设备扫描监听
     */
    private OnClingSdkListener mClingListener = new OnClingSdkListener() {
        // Sets an application-wide static flag that other screens can read to see whether the
        // Cling SDK has started.
        @Override
        public void onClingSdkReady() {
            ShanPaoApplication.mbClingSdkReady = true;
        }

        @Override
        public void onLoginSucceeded() {

        }

        @Override
        public void onLoginFailed(String s) {

        }

        @Override
        public void onLogoutSucceeded() {

        }

        @Override
        public void onLogoutFailed(String s) {

        }

        // Left empty because the rows come from the intent list; live scan updates do not change
        // the list on this screen.
        @Override
        public void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> arrayList) {

        }

        @Override
        public void onDeregisterDeviceFailed(String s) {
            // Toasts are posted through runOnUiThread, so they appear on the main thread whichever
            // thread the SDK calls back on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "deregister failed");
                }
            });
        }

        @Override
        public void onDeregisterDeviceFinished() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "deregister finished");
                }
            });
        }

        @Override
        public void onRegisterDeviceFailed(String s) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "register failed");
                }
            });
        }

        @Override
        public void onDeviceConnected() {
            // Ends the Cling route: stores device_bound, saves dName again under bind_device_name,
            // sets connectedDeviceNum to 1, then opens SportEquipActivity tagged "cling" and
            // finishes this screen.
            SharedPreferencesUtils.saveSharedPreferences(context, "device_bound", true);
            SharedPreferencesUtils.saveSharedPreferences(ClingSearchResultActivity.this, "bind_device_name", dName);
            ShanPaoApplication.connectedDeviceNum = 1;
            Intent intent = new Intent(ClingSearchResultActivity.this, SportEquipActivity.class);
            intent.putExtra("type", "cling");
            startActivity(intent);
            finish();

        }

        @Override
        public void onDeviceDisconnected() {

        }

        @Override
        public void onRequestMinuteDataFailed(String s) {

        }

        @Override
        public void onRequestMinuteDataReady(ArrayList<MinuteData> arrayList) {

        }

        @Override
        public void onGetUserProfileFailed(String s) {

        }

        @Override
        public void onGetUserProfileSucceeded(UserProfile userProfile) {

        }

        @Override
        public void onSetUserProfileFailed(String s) {

        }

        @Override
        public void onSetUserProfileSucceeded() {

        }

        @Override
        public void onGotSosMessage() {
            // Same pattern as the other toast callbacks, posted through runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "received sos message");
                }
            });
        }

        @Override
        public void onDataSyncingProgress(float v) {

        }

        @Override
        public void onDataSyncedFromDevice() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(context, "data synced");
                }
            });
        }

        @Override
        public void onDataSyncingMinuteData(MinuteData minuteData) {

        }

        @Override
        public void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT peripheral_device_info_context) {
            // Hands the device info to SportDetailActivity through a static field, so that screen
            // can read it after this one has finished.
            SportDetailActivity.deviceInfo = peripheral_device_info_context;
        }

        @Override
        public void onFirmwareInfoReceived(String s) {

        }

        @Override
        public void onFirmwareInfoFailed(String s) {

        }

        @Override
        public void onFirmwareDownloadFailed(String s) {

        }

        @Override
        public void onFirmwareDownloadProgress(long l) {

        }

        @Override
        public void onFirmwareDownloadSucceeded() {

        }

        @Override
        public void onFirmwareSpaceNotEnough() {

        }

        @Override
        public void onFirmwareUpgradeProgress(double v) {

        }

        @Override
        public void onFirmwareUpgradeFailed(int i) {

        }

        @Override
        public void onFirmwareUpgradeSucceeded() {

        }
    };

    @Override
    public void onDeviceChanged(BluetoothDevice dev) {

    }

    @Override
    public void onScanStoped() {

    }

    /**
     * The HeartRateDevice route ends here; besides type "guanzhong" the address reported by the
     * device is passed on, which the other two routes do not include.
     */
    @Override
    public void onConnectionStatus(boolean isConnect, String address) {
        SharedPreferencesUtils.saveSharedPreferences(context, "device_bound", true);
        ShanPaoApplication.connectedDeviceNum = 1;
        Intent intent = new Intent(ClingSearchResultActivity.this, SportEquipActivity.class);
        intent.putExtra("type", "guanzhong");
        intent.putExtra("address",address);
        startActivity(intent);
        finish();

    }

    @Override
    public void onGetBandData(int step, float calorie, float distance) {

    }

    @Override
    public void onGetCurHeartRate(int heartRate) {

    }

    @Override
    public void onGetDaySportInfo(String sportRecord) {

    }

    @Override
    public void onGetDayHeartRates(String heartRecord) {

    }

    @Override
    public void onGetStaticHeartRate(int heartRate) {

    }

    @Override
    public void onGetWarningHeartRate(int heartRate) {

    }

    @Override
    public void onGetBandVersion(String str) {
        // The three band callbacks below only write a log line under TAG.
        Log.i(TAG, "---> onGetBandVersion()");

    }

    @Override
    public void onSyncTimeSuccess() {
        Log.i(TAG, "---> onSyncTimeSuccess()");
    }

    @Override
    public void onGetBandBattery(int data) {
        Log.i(TAG, "---> onGetBandBattery()");
    }


    /**
     * BIND_AUTO_CREATE creates BLEService if it is not already running; a new ServiceConnection
     * object is passed on each call.
     */
    private void startService() {
        Intent intent = new Intent(ClingSearchResultActivity.this, BLEService.class);
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Casting the binder to BLEService.LocalBinder gives direct access to the service
                // object, which onItemClick then uses for connectBLE.
                bindService = true;
                /** 获取远程service实例化对象  */
                mService = ((BLEService.LocalBinder) iBinder).getService();
                /** 初始化通用蓝牙参数 */
                mService.setMaxSendCommandTimes(5);             //指令次数
                // These settings are applied as soon as the binder arrives, before any tap can
                // reach connectBLE; 1000*60*5 evaluates to 300000.
                mService.setMaxReconnectTimes(5);               //重连次数
                mService.setConnectionTimes(10000);             //蓝牙连接超时时间
                mService.setSendCommandTimeoutTimes(1000);      //发送指令超时时间
                mService.setAutoDisconnectBLETimes(1000*60*5);  //自动断开蓝牙休眠时间
                mService.setConnectionBlank(100);               //连接间隔空白时间
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // The system calls this when the connection to the service is lost, not after an
                // unbind made by the client.
                bindService = false;
            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * Receives BLEService broadcasts for the weltezo path. Only the connect action changes screens;
     * the other cases update bindService or show a toast.
     */
    private class BLEServiceReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions without a case, such as the four sync_*_success actions in the filter, match
            // nothing and have no effect.
            String action = intent.getAction();
            switch (action) {
                // A connection attempt in progress counts as not bound, like the disconnect and
                // timeout cases below.
                case "com.launch.ble.action_device_connecting":
                    bindService = false;
                    break;
                // This follows the same success route as the other device types: store
                // device_bound, count one connected device, open SportEquipActivity tagged
                // "weltezo" and close this screen.
                case "com.launch.ble.action_device_connect":
                    // The receiver's own context is used for the preference write, while the new
                    // activity is started from this activity.
                    bindService = true;

                    SharedPreferencesUtils.saveSharedPreferences(context, "device_bound", true);
                    ShanPaoApplication.connectedDeviceNum = 1;
                    Intent intent1 = new Intent(ClingSearchResultActivity.this, SportEquipActivity.class);
                    intent1.putExtra("type", "weltezo");
                    startActivity(intent1);
                    finish();
                    break;
                case "com.launch.ble.action_device_disconnect":
                    bindService = false;
                    break;
                case "com.launch.ble.action_device_connection_timeout":
                    bindService = false;
                    break;
                case "com.launch.ble.action_resend_command_timeout":
                    break;
                /*************************************    outer    **************************************/
                /*************************************    功能     **************************************/
                case "com.launch.ble.action_receive_sync_time":
                    // Shows the boolean result as the text "true" or "false"; a broadcast without
                    // the extra shows "false".
                    boolean isTrue = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, isTrue + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_battery":
                    // The map values are unboxed to int through the casts, so the battery_level
                    // and battery_state keys must be present with Integer values.
                    SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("data_after_analyze");
                    HashMap<String, Object> data1 = (HashMap<String, Object>) serializableMap.getMap();
                    int battery_level = (int) data1.get("battery_level");
                    int battery_state = (int) data1.get("battery_state");
                    break;
                case "com.launch.ble.action_receive_query_version":
                    // The version string is read but not shown or stored.
                    String data_after_analyze = intent.getStringExtra("data_after_analyze");
                    break;
                case "com.launch.ble.action_receive_query_weltezo_state":
                    boolean state = intent.getBooleanExtra("data_after_analyze", false);
                    // The boolean falls back to false when the extra is missing, so the toast then
                    // reads "bracelet works fine false".
                    Toast.makeText(mContext, "bracelet works fine " + state, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_transfer_weltezo_to_use_mode":
                    boolean isUse = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, isUse + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_generate_pin_word":
                    boolean generatePinWord = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, generatePinWord + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_verify_pin_word":
                    boolean verifyPinWord = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, verifyPinWord + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_basic_info":
                    int[] basicInt = intent.getIntArrayExtra("data_after_analyze");
                    // basicInt[0] is shown as height and basicInt[1] as weight, so the array must
                    // hold at least two values.
                    Toast.makeText(mContext, "height --> " + basicInt[0] + ", weight --> " + basicInt[1], Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_basic_info":
                    boolean setBasicInfo = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "set basic info " + setBasicInfo, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_unit":
                    // The code maps to text: 1 gives "Metric", 2 gives "British", and any other
                    // value, including the default 0 when the extra is missing, leaves unit empty.
                    String unit  = "";
                    int unitCode = intent.getIntExtra("data_after_analyze", 0);
                    if(unitCode ==1){
                        unit = "Metric";
                    }else if(unitCode ==2){
                        unit = "British";
                    }
                    Toast.makeText(mContext, "unit --> " + unit, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_unit":
                    boolean setUnit = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setUnit + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_environment_show_type":
                    // 1 gives "Pressure" and 2 gives "Altitude"; any other code, including the
                    // default 0, shows an empty toast.
                    int queryEnvironmentType = intent.getIntExtra("data_after_analyze", 0);
                    String environmentTypes = "";
                    if(queryEnvironmentType == 1){
                        environmentTypes = "Pressure";
                    }else if(queryEnvironmentType == 2){
                        environmentTypes = "Altitude";
                    }
                    Toast.makeText(mContext, environmentTypes, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_environment_show_type":
                    boolean setEnvironmentType = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setEnvironmentType + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_query_female_menstrual":
                    // All three values come from the map by key and are unboxed to int, so each
                    // key must be present.
                    SerializableMap time = (SerializableMap) intent.getSerializableExtra("data_after_analyze");
                    Map<String, Object> femaleMap = time.getMap();
                    int menstrualCycle = (int) femaleMap.get("female_menstrual_cycle");
                    int nextDay = (int) femaleMap.get("female_menstrual_next_day");
                    int stateType = (int) femaleMap.get("female_menstrual_type");
                    String state_ = "off";
                    // Only stateType 1 shows "on"; 0, 2 or any other value shows "off", and the
                    // else repeats the initial value.
                    if (stateType == 1) {
                        state_ = "on";
                    } else {
                        state_ = "off";
                    }
                    Toast.makeText(mContext, "cycle --> " + menstrualCycle +
                            ", next day --> " + nextDay + ",state --> " + state_, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_female_menstrual":
                    boolean isSucess = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, isSucess + "", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_low_power":
                    Toast.makeText(mContext, "low power", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_firmware_upgrade_progress":
                    // Progress is read with a default of 0 but not displayed here.
                    int progress = intent.getIntExtra("data_after_analyze", 0);
                    break;
                case "com.launch.ble.action_receive_upgrade_firmware_success":
                    Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_basic_metabolic":
                    boolean setBasicMetabolic = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "set basic metabolic " + setBasicMetabolic, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_step_length":
                    int stepLength = intent.getIntExtra("data_after_analyze", 0);
                    Toast.makeText(mContext, "step length is " + stepLength, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_step_length":
                    boolean queryStepLength = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, "set step length " + queryStepLength, Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_main_page_data":
                    // The main page data is read and cast, but nothing on this screen shows it.
                    MainPageData mainPageData = (MainPageData) intent.getSerializableExtra("data_after_analyze");

                    break;
                case "com.launch.ble.action_receive_notice_threshold_data":
                    NoticeThresHold noticeThresHold = (NoticeThresHold) intent.getSerializableExtra("data_after_analyze");
                    // The toast shows whatever NoticeThresHold.toString returns, so the extra must
                    // be present.
                    Toast.makeText(mContext, noticeThresHold.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case "com.launch.ble.action_receive_set_notice_threshold_data":
                    boolean setNoticeThreshold = intent.getBooleanExtra("data_after_analyze", false);
                    Toast.makeText(mContext, setNoticeThreshold + "", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Builds a fresh filter on each registration; its first five actions report connection state
     * and the rest carry data parsed from the device.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        /*************************************    inner     **************************************/
        intentFilter.addAction("com.launch.ble.action_device_connecting");
        // Of these five, only the connect action leads on to SportEquipActivity.
        intentFilter.addAction("com.launch.ble.action_device_connect");
        intentFilter.addAction("com.launch.ble.action_device_disconnect");
        intentFilter.addAction("com.launch.ble.action_device_connection_timeout");
        intentFilter.addAction("com.launch.ble.action_resend_command_timeout");
        /*************************************    outer    **************************************/
        intentFilter.addAction("com.launch.ble.action_receive_sync_time");
        // Every action added from here on needs a matching case in onReceive to have any effect;
        // the four sync_*_success actions have none.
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

    /**
     * Backs the ListView with the Equipment list taken from the intent; getItemId returns the
     * position, so ids are only row positions.
     */
    public class EquipAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater;
        /**
         * One holder field shared across getView calls; each call sets it before use, either to a
         * new holder or to the one tagged on the reused row.
         */
        ViewHolder holder = null;
        private List<Equipment> lists;

        public EquipAdapter(Context context, List<Equipment> lists) {
            this.context = context;
            this.lists = lists;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts the list passed in; the adapter holds that reference, so later changes to it
            // show after a refresh.
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView img;
            TextView name, mac;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A new row is inflated only when the ListView has no view to recycle; findView
                // then fills the new holder, which is stored as the view's tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.cling_search_result_item, null);
                holder = new ViewHolder();
                findView(convertView);
                convertView.setTag(holder);
            } else {
                // A recycled row brings its holder back from the tag, so no findViewById runs on
                // reuse.
                holder = (ViewHolder) convertView.getTag();
            }

            String name = lists.get(position).getName();
            // The checks run in order, so a name containing both, such as "weltezo-HR1", gets the
            // weltezo icon. A name that matches neither branch leaves the ImageView showing
            // whatever the layout or the reused row already holds.
            if (name.contains("goloband") || name.contains("weltezo") || name.contains("Weltezo")) {
                holder.img.setImageResource(R.drawable.hihesvit);
            } else if(name.contains("HR")||name.contains("Hr")||name.contains("hr")) {
                holder.img.setImageResource(R.drawable.higuanzhong);
            }

            // Name and MAC are set on every call, so a recycled row always shows the current
            // item's text.
            holder.name.setText(name);
            holder.mac.setText(lists.get(position).getMac());

            return convertView;
        }

        private void findView(View convertView) {
            // Writes into the shared holder field, so it must be called after holder has been set
            // to the new ViewHolder.
            holder.img = (ImageView) convertView.findViewById(R.id.img_equip);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mac = (TextView) convertView.findViewById(R.id.tv_mac);
        }
    }
}
