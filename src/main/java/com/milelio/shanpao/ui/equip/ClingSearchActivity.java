/*
 * Searches for nearby wristband devices and hands what it finds to ClingSearchResultActivity. The
 * "type" extra picks one of three backends: "cling" drives ClingSdk and gets results through
 * mClingListener; "weltezo" binds BLEService, registers BLEServiceReceive and runs a timed Android
 * LE scan; any other type uses the application's HeartRateDevice, whose IBandListener callbacks
 * arrive in this activity. Each backend fills equipList with Equipment entries. When results are
 * ready, the list goes into a Bundle under "list" together with a "type" extra, and the activity
 * finishes. Tapping the photo toggles scanning and the wave animation, and initView taps it once
 * so a scan starts on open.
 */
package com.milelio.shanpao.ui.equip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.milelio.shanpao.ui.equip.guanzhong.HeartRateDevice;
import com.milelio.shanpao.ui.equip.guanzhong.IBandListener;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.equip.waveview.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 连接蓝牙设备的搜索界面
 */
public class ClingSearchActivity extends Activity implements View.OnClickListener,IBandListener {
	/**
	 * Built from the runtime class's simple name and used as the log tag by the band callbacks at
	 * the end of the class.
	 */
	private final String TAG=getClass().getSimpleName();
	private WaveView wv;
	private RoundImageView my_photo;
	private ImageView imgBack;
	/**
	 * Holds the activity itself; BLEServiceReceive uses it as the context for its toasts.
	 */
	private Context mContext;
	// 添加设备界面的type参数
	String type = "cling";
	/**
	 * Assigned only on the path that is neither cling nor weltezo. Every call on it sits in the
	 * else branch of the same type check, so on the other two paths it stays null and is never
	 * touched.
	 */
	HeartRateDevice mDevice;

	// 绑定的设备类型
	int deviceType = 2;

	/**
	 * Set in onServiceConnected once the weltezo BLEService binding completes.
	 */
	private BLEService mService = null;
	/**
	 * Written by the service connection and by the receiver's connecting, connect, disconnect and
	 * timeout broadcasts.
	 */
	private boolean bindService = false;
	/**
	 * Created along with the activity but registered only on the weltezo path in onCreate, and
	 * unregistered only under that same condition in onDestroy.
	 */
	private BLEServiceReceive mReceive = new BLEServiceReceive();
	/**
	 * Results of the current search. startScan clears it, and it is filled either by getEquipList
	 * for cling or by addEquipList for the other two paths. It is sent with
	 * putParcelableArrayList, so Equipment must be Parcelable.
	 */
	private ArrayList<Equipment> equipList = new ArrayList<Equipment>();
	private ArrayList<BluetoothDeviceInfo> btInfoList = new ArrayList<BluetoothDeviceInfo>();

	/**
	 * Created during construction on the main thread, so the weltezo stop timer posted through it
	 * runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private static final int Nou = 1;
	/**
	 * True from startLeScan until the timer in scanLeDevice, or a call with false, stops the scan.
	 */
	private boolean mScanning;
	/**
	 * Delay in milliseconds passed to postDelayed, so a weltezo LE scan lasts 6 seconds.
	 */
	private static final int SCAN_PERIOD = 6000;
	/**
	 * Request code for the enable-Bluetooth prompt; onActivityResult matches on it.
	 */
	private final int REQUEST_ENABLE_BT = 1;
	private BluetoothAdapter mBtAdapter;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cling_search);
		mContext = ClingSearchActivity.this;

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("bind_device_type")) {
				deviceType = intent.getIntExtra("bind_device_type", 2);
			}
			if (intent.hasExtra("type")) {
				type = intent.getStringExtra("type");
			}
		}

		// A null adapter means the device has no Bluetooth. The activity then finishes without
		// calling initView, so no scan and no listeners are set up.
		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBtAdapter = bluetoothManager.getAdapter();
		if (mBtAdapter == null) {
			Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// Asks the user to turn Bluetooth on. initView still runs below, so a scan is
			// attempted at once, and onActivityResult starts it again once Bluetooth is enabled.
			if(!mBtAdapter.isEnabled()){
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			}
			// ClingSdk.start only begins the SDK. Readiness arrives later through onClingSdkReady,
			// and scans start only after ShanPaoApplication.mbClingSdkReady is true.
			if (type.equals("cling")) {
				ClingSdk.start(this);
			} else if(type.equals("weltezo")){
				// The BLE service is bound and the receiver registered only on the weltezo path.
				startService();
				registerReceiver(mReceive, getIntentFilter());
			} else {
				// Every type other than cling and weltezo uses the application's HeartRateDevice
				// and gets its callbacks here.
				mDevice = ShanPaoApplication.getInstance().getDevice();
				mDevice.setListener(this);
			}
			// Runs after the backend is set up because its performClick starts a scan that needs
			// mDevice, the SDK or the adapter.
			initView();
		}
	}

	/**
	 * Binds the wave view and the back button and wires the photo as a start/stop toggle for both
	 * the scan and the animation.
	 */
	private void initView() {
		wv = (WaveView) findViewById(R.id.wv);
		my_photo = (RoundImageView) findViewById(R.id.my_photo);
		my_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wave's running state doubles as the scan state, so the same tap either stops
				// both or starts both.
				if(wv.isStarting()){
					stopScan();
					wv.stop();
				} else {
					startScan();
					wv.start();
				}
			}
		});
		imgBack = (ImageView)findViewById(R.id.left_res);
		imgBack.setOnClickListener(this);
		// The wave is not running yet, so this simulated tap goes to the startScan branch and the
		// search begins as soon as the screen opens.
		my_photo.performClick();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 左上角返回按钮
		case R.id.left_res:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cling listener is set on every resume, so SDK callbacks such as onBleScanUpdated
		// reach this activity only after its first onResume. ClingSdk.onResume and onPause are
		// called as a pair.
		if (type.equals("cling")) {
			ClingSdk.setListener(mClingListener);
			ClingSdk.onResume(this);
		} else if(type.equals("weltezo")){
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (type.equals("cling"))
			ClingSdk.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guanzhong branch and any other type do nothing here; HeartRateDevice is left with
		// this activity as its listener.
		if (type.equals("guanzhong")) {
		} else if (mBtAdapter != null && type.equals("weltezo")) {
			unregisterReceiver(mReceive);
			unbindService(mServiceConnection);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the enable-Bluetooth request is handled. A cancelled prompt does nothing. RESULT_OK
		// repeats the scan start from startScan, without the 500 ms delay for HeartRateDevice and
		// without touching the wave.
		switch (requestCode) {
		case REQUEST_ENABLE_BT:
			if (resultCode == Activity.RESULT_OK) {
				// Bluetooth can still be off after RESULT_OK; in that case the prompt is shown
				// again.
				if (mBtAdapter.isEnabled()) {
					equipList.clear();
					if (type.equals("cling")) {
						ClingSdk.setClingDeviceType(deviceType);
						if (ShanPaoApplication.mbClingSdkReady) {
							ClingSdk.stopScan();
							// The scan length passed to the SDK is 1000 * 60 * 10 = 600000.
							ClingSdk.startScan(1000 * 60 * 10);
						}
					} else if(type.equals("weltezo")){
						ShanPaoApplication.mDeviceList.clear();
						scanLeDevice(true);
					} else {
						mDevice.startScan();
					}
				} else {
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
				}
			}
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is consumed, and it finishes the activity directly; every
		// other key event, including the key-up, goes to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void stopScan() {
		// The weltezo branch does nothing here, so tapping only stops the wave; the LE scan runs on
		// until the scanLeDevice timer fires.
		if (type.equals("cling")) {
			ClingSdk.stopScan();
		} else if(type.equals("weltezo")){

		} else {
			mDevice.stopScan();
		}
	}

	/**
	 * Clears equipList first so entries from an earlier tap are not sent again with the new
	 * results.
	 */
	private void startScan() {
		equipList.clear();
		if (type.equals("cling")) {
			ClingSdk.setClingDeviceType(deviceType);
			// If the SDK has not reported ready, no cling scan starts, though the caller still
			// starts the wave.
			if (ShanPaoApplication.mbClingSdkReady) {
				// Stopping first restarts any scan the SDK already has running.
				ClingSdk.stopScan();
				ClingSdk.startScan(1000 * 60 * 10);
			}
		} else if(type.equals("weltezo")){
			// Clearing the shared list matters because addEquipList skips any device already in
			// it, so without this a repeat scan would list nothing new.
			ShanPaoApplication.mDeviceList.clear();
			scanLeDevice(true);
		} else {
			// After 500 ms this toggles HeartRateDevice: it starts a fresh scan if one is not
			// running and stops the current one otherwise. The new Handler is bound to the main
			// thread it is created on.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!mDevice.isScanning()) {
						ShanPaoApplication.mDeviceList.clear();
						mDevice.startScan();
					} else {
						mDevice.stopScan();
					}
				}
			}, 500);
		}
	}

	/**
	 * 获取搜索结果列表
	 */
	@SuppressLint("NewApi")
	private void getEquipList(ArrayList<BluetoothDeviceInfo> deviceList) {
		// Rebuilds equipList from the SDK's full device list on each call; a null list leaves
		// equipList unchanged.
		if (deviceList != null) {
			equipList.clear();
			for (BluetoothDeviceInfo bleinfo : deviceList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("TYPE", bleinfo.getmBleDevice().getType());
				map.put("ADDRESS", bleinfo.getmBleDevice().getAddress());
				map.put("DEVNAME", bleinfo.getmBleDevice().getName());
				// The RSSI is stored as text, for example -60 becomes "-60db". The keys match
				// those in addEquipList, so the result screen reads entries from every backend the
				// same way.
				map.put("RSSI", String.valueOf(bleinfo.getmRssi()) + "db");
				map.put("BOND", bleinfo.getmBleDevice().getBondState());
				Equipment e = new Equipment(R.drawable.cling, bleinfo.getmBleDevice().getName(), bleinfo.getmBleDevice().getAddress(), map);
				equipList.add(e);
			}
		}
	}

	/**
	 * 蓝牙搜索结果回调
	 */
	private OnClingSdkListener mClingListener = new OnClingSdkListener() {
		@Override
		public void onClingSdkReady() {
			// Stored on the application rather than the activity, so readiness stays known across
			// later instances of this screen and is checked before each cling scan.
			ShanPaoApplication.mbClingSdkReady = true;
		}

		@Override
		public void onLoginSucceeded() {
		}

		@Override
		public void onLoginFailed(String requestCode) {
		}

		@Override
		public void onLogoutSucceeded() {
		}

		@Override
		public void onLogoutFailed(String requestCode) {
		}

		@Override
		public void onRegisterDeviceFailed(String requestCode) {
		}

		@Override
		public void onDeviceInfoReceived(PERIPHERAL_DEVICE_INFO_CONTEXT deviceInfo) {
			// Puts the received device info into SportDetailActivity's static field for use
			// elsewhere.
			SportDetailActivity.deviceInfo = deviceInfo;
		}

		@Override
		public void onDeviceConnected() {
		}

		@Override
		public void onDeviceDisconnected() {
		}

		@Override
		public void onRequestMinuteDataReady(ArrayList<MinuteData> minuteDataList) {
		}

		@Override
		public void onRequestMinuteDataFailed(String requestCode) {
		}

		@Override
		public void onDeregisterDeviceFinished() {
		}

		@Override
		public void onDeregisterDeviceFailed(String requestCode) {
		}

		@Override
		public void onBleScanUpdated(ArrayList<BluetoothDeviceInfo> deviceList) {
			// The first non-null update ends the search. It stops the wave and the scan, keeps the
			// raw list in ShanPaoApplication.btScanInfoList, converts it to Equipment, opens the
			// results with type "cling" and finishes. An empty but non-null list also navigates,
			// whereas the other paths require at least one entry.
			if (deviceList != null) {
				wv.stop();
				ClingSdk.stopScan();
				ShanPaoApplication.btScanInfoList = deviceList;
				getEquipList(deviceList);

				Intent i = new Intent(ClingSearchActivity.this, ClingSearchResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("list", equipList);
				i.putExtras(bundle);
				i.putExtra("type", "cling");
				startActivity(i);
				finish();
			}
		}

		@Override
		public void onGotSosMessage() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void onGetUserProfileFailed(String arg0) {
		}

		@Override
		public void onGetUserProfileSucceeded(UserProfile arg0) {
		}

		@Override
		public void onSetUserProfileFailed(String arg0) {
		}

		@Override
		public void onSetUserProfileSucceeded() {
		}

		@Override
		public void onDataSyncingProgress(float arg0) {
		}

		@Override
		public void onDataSyncedFromDevice() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});
		}

		@Override
		public void onDataSyncingMinuteData(MinuteData arg0) {
		}

		@Override
		public void onFirmwareInfoReceived(String arg0) {
		}

		@Override
		public void onFirmwareInfoFailed(String arg0) {
		}

		@Override
		public void onFirmwareDownloadFailed(String arg0) {
		}

		@Override
		public void onFirmwareDownloadProgress(long arg0) {
		}

		@Override
		public void onFirmwareDownloadSucceeded() {
		}

		@Override
		public void onFirmwareSpaceNotEnough() {
		}

		@Override
		public void onFirmwareUpgradeProgress(double arg0) {
		}

		@Override
		public void onFirmwareUpgradeSucceeded() {
		}

		@Override
		public void onFirmwareUpgradeFailed(int arg0) {
		}
	};

	/**
	 * Handles broadcasts from the weltezo BLE service; the actions must match those added in
	 * getIntentFilter.
	 */
	private class BLEServiceReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Dispatches on the broadcast action. Every payload comes in the "data_after_analyze"
			// extra, and its type depends on the action: a boolean, int, int array, string or
			// Serializable. Most cases only toast the value.
			switch (intent.getAction()) {
				case "com.launch.ble.action_device_connecting":
					bindService = false;
					break;
				case "com.launch.ble.action_device_connect":
					bindService = true;
					break;
				case "com.launch.ble.action_device_disconnect":
					bindService = false;
					break;
				case "com.launch.ble.action_device_connection_timeout":
					bindService = false;
					break;
				case "com.launch.ble.action_resend_command_timeout":
					break;
				case "com.launch.ble.action_receive_sync_time":
					boolean timeSyncResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, timeSyncResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_query_battery":
					// The map holds boxed values. The (int) casts unbox Integer, so both keys must
					// be present and hold integers.
					SerializableMap map = (SerializableMap) intent.getSerializableExtra("data_after_analyze");
					HashMap<String, Object> m = (HashMap<String, Object>) map.getMap();
					int batteryLevel = (int) m.get("battery_level");
					int batteryState = (int) m.get("battery_state");
					break;
				case "com.launch.ble.action_receive_query_version":
					String version = intent.getStringExtra("data_after_analyze");
					break;
				case "com.launch.ble.action_receive_query_weltezo_state":
					boolean state = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, "bracelet works fine " + state, Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_transfer_weltezo_to_use_mode":
					boolean transferResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, transferResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_generate_pin_word":
					boolean generateResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, generateResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_verify_pin_word":
					boolean verifyResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, verifyResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_query_basic_info":
					int[] basicInt = intent.getIntArrayExtra("data_after_analyze");
					// Index 0 is shown as height and index 1 as weight, so the array needs at
					// least two entries.
					Toast.makeText(mContext, "height --> " + basicInt[0] + ", weight --> " + basicInt[1], Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_set_basic_info":
					boolean setBasicInfoResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, "set basic info " + setBasicInfoResult, Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_query_unit":
					// Code 1 shows "Metric" and 2 shows "British". Anything else, including the
					// default 0 when the extra is absent, shows "unit --> " with an empty label.
					int unitCode = intent.getIntExtra("data_after_analyze", 0);
					String unitString = "";
					if (unitCode == 1) {
						unitString = "Metric";
					} else if (unitCode == 2) {
						unitString = "British";
					}
					Toast.makeText(mContext, "unit --> " + unitString, Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_set_unit":
					boolean setUnitResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, setUnitResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_query_environment_show_type":
					// Type 1 shows "Pressure" and 2 shows "Altitude"; any other value shows an
					// empty toast.
					int environmentType = intent.getIntExtra("data_after_analyze", 0);
					String s = "";
					if (environmentType == 1) {
						s = "Pressure";
					} else if (environmentType == 2) {
						s = "Altitude";
					}
					Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_set_environment_show_type":
					boolean setEnvironmentResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, setEnvironmentResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_query_female_menstrual":
					SerializableMap femaleMap = (SerializableMap) intent.getSerializableExtra("data_after_analyze");
					Map<String, Object> hashMap = femaleMap.getMap();
					int cycle = (int) hashMap.get("female_menstrual_cycle");
					int nextDay = (int) hashMap.get("female_menstrual_next_day");
					// This local int shadows the activity's String field type within this case. A
					// value of 1 shows "on" and any other value shows "off".
					int type = (int) hashMap.get("female_menstrual_type");
					String on;
					if (type == 1) {
						on = "on";
					} else {
						on = "off";
					}
					Toast.makeText(mContext, "cycle --> " + cycle + ", next day --> " + nextDay + ",state --> " + on, Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_set_female_menstrual":
					boolean setFemaleMenstrualResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, setFemaleMenstrualResult + "", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_sync_sports_data_success":
					break;
				case "com.launch.ble.action_receive_sync_sleep_data_success":
					break;
				case "com.launch.ble.action_receive_sync_heart_rate_success":
					break;
				case "com.launch.ble.action_receive_sync_environment_data_success":
					break;
				case "com.launch.ble.action_firmware_upgrade_progress":
					int progress = intent.getIntExtra("data_after_analyze", 0);
					break;
				case "com.launch.ble.action_receive_upgrade_firmware_success":
					Toast.makeText(mContext, "success", Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_low_power":
					Toast.makeText(mContext, "low power", Toast.LENGTH_SHORT).show();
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
					MainPageData serializableExtra = (MainPageData) intent.getSerializableExtra("data_after_analyze");
					break;
				case "com.launch.ble.action_receive_notice_threshold_data":
					NoticeThresHold notice = (NoticeThresHold) intent.getSerializableExtra("data_after_analyze");
					Toast.makeText(mContext, notice.toString(), Toast.LENGTH_SHORT).show();
					break;
				case "com.launch.ble.action_receive_set_notice_threshold_data":
					boolean setNoticeResult = intent.getBooleanExtra("data_after_analyze", false);
					Toast.makeText(mContext, setNoticeResult + "", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	}

	/**
	 * Handles the weltezo BLEService binding that startService requests.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			bindService = true;
			// The cast to BLEService.LocalBinder relies on the service running in this app's
			// process and returning its local binder.
			mService = ((BLEService.LocalBinder) service).getService();
			// Applies the service's retry, timeout and spacing settings once per connection,
			// before this activity uses the service.
			mService.setMaxSendCommandTimes(5);
			mService.setMaxReconnectTimes(5);
			mService.setConnectionTimes(10000);
			mService.setSendCommandTimeoutTimes(1000);
			mService.setAutoDisconnectBLETimes(300000);
			mService.setConnectionBlank(100);
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			bindService = false;
		}
	};

	/**
	 * Binds to BLEService rather than calling Context.startService. BIND_AUTO_CREATE creates the
	 * service if needed, and it stays bound until onDestroy unbinds it.
	 */
	private void startService() {
		Intent intent = new Intent(this, BLEService.class);
		bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Each action added here has a case in BLEServiceReceive. A new action needs both a filter
	 * entry and a case, or it is either never delivered or delivered and ignored.
	 */
	private IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.launch.ble.action_device_connecting");
		filter.addAction("com.launch.ble.action_device_connect");
		filter.addAction("com.launch.ble.action_device_disconnect");
		filter.addAction("com.launch.ble.action_device_connection_timeout");
		filter.addAction("com.launch.ble.action_resend_command_timeout");
		filter.addAction("com.launch.ble.action_receive_sync_time");
		filter.addAction("com.launch.ble.action_receive_query_battery");
		filter.addAction("com.launch.ble.action_receive_query_version");
		filter.addAction("com.launch.ble.action_receive_query_weltezo_state");
		filter.addAction("com.launch.ble.action_receive_transfer_weltezo_to_use_mode");
		filter.addAction("com.launch.ble.action_receive_generate_pin_word");
		filter.addAction("com.launch.ble.action_receive_verify_pin_word");
		filter.addAction("com.launch.ble.action_receive_query_basic_info");
		filter.addAction("com.launch.ble.action_receive_set_basic_info");
		filter.addAction("com.launch.ble.action_receive_query_unit");
		filter.addAction("com.launch.ble.action_receive_set_unit");
		filter.addAction("com.launch.ble.action_receive_query_environment_show_type");
		filter.addAction("com.launch.ble.action_receive_set_environment_show_type");
		filter.addAction("com.launch.ble.action_receive_query_female_menstrual");
		filter.addAction("com.launch.ble.action_receive_set_female_menstrual");
		filter.addAction("com.launch.ble.action_receive_sync_sports_data_success");
		filter.addAction("com.launch.ble.action_receive_sync_sleep_data_success");
		filter.addAction("com.launch.ble.action_receive_sync_heart_rate_success");
		filter.addAction("com.launch.ble.action_receive_sync_environment_data_success");
		filter.addAction("com.launch.ble.action_firmware_upgrade_progress");
		filter.addAction("com.launch.ble.action_receive_upgrade_firmware_success");
		filter.addAction("com.launch.ble.action_receive_low_power");
		filter.addAction("com.launch.ble.action_receive_set_basic_metabolic");
		filter.addAction("com.launch.ble.action_receive_step_length");
		filter.addAction("com.launch.ble.action_receive_set_step_length");
		filter.addAction("com.launch.ble.action_receive_main_page_data");
		filter.addAction("com.launch.ble.action_receive_notice_threshold_data");
		filter.addAction("com.launch.ble.action_receive_set_notice_threshold_data");
		return filter;
	}

	/**
	 * hesvit手环：扫描BLE设备，SCAN_PERIOD后停止并跳转到结果页
	 */
	@SuppressLint("NewApi")
	private void scanLeDevice(final boolean flag) {
		// With true, it posts a stop timer for SCAN_PERIOD and then starts the LE scan; found
		// devices arrive through mLeScanCallback. When the timer fires, it stops the scan and the
		// wave and opens the results with type "weltezo" only if equipList has entries. Otherwise
		// the screen stays open, ready for another tap. Each call with true posts its own timer.
		if (flag) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mScanning = false;
					mBtAdapter.stopLeScan(mLeScanCallback);
					wv.stop();
					if (equipList.size() > 0) {
						Intent i = new Intent(ClingSearchActivity.this, ClingSearchResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("list", equipList);
						i.putExtras(bundle);
						i.putExtra("type", "weltezo");
						startActivity(i);
						finish();
					}
				}
			}, SCAN_PERIOD);

			mScanning = true;
			mBtAdapter.startLeScan(mLeScanCallback);
		} else {
			mScanning = false;
			mBtAdapter.stopLeScan(mLeScanCallback);
		}
	}

	// Device scan callback.
	@SuppressLint("NewApi")
	private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Only names containing "goloband", "weltezo" or "Weltezo" are listed; the match
					// is case-sensitive.
					if (device.getName()!=null&&!TextUtils.isEmpty(device.getName())&&
							(device.getName().contains("goloband")||device.getName().contains("weltezo")||device.getName().contains("Weltezo"))){
						addEquipList(device, rssi);
					}
				}
			});
		}
	};

	/**
	 * 添加到搜索结果列表
	 */
	@SuppressLint("NewApi")
	private void addEquipList(BluetoothDevice device, int rssi) {
		// Deduplicates through the application's shared mDeviceList, so a device reported many
		// times during one scan is listed once. The RSSI is stored as text, for example -72
		// becomes "-72db".
		if (device != null && !ShanPaoApplication.mDeviceList.contains(device)) {
			ShanPaoApplication.mDeviceList.add(device);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("TYPE", device.getType());
			map.put("ADDRESS", device.getAddress());
			map.put("DEVNAME", device.getName());
			map.put("RSSI", rssi + "db");
			map.put("BOND", device.getBondState());

			Equipment e = new Equipment(R.drawable.cling, device.getName(), device.getAddress(), map);
			equipList.add(e);
		}
	}

	@Override
	public void onDeviceChanged(BluetoothDevice device) {
		Log.i(TAG,"---> onDeviceChanged():"+device.getName());
		// Only devices whose names start with "HR1" are listed. The callback gives no signal
		// strength, so 0 is passed and stored as "0db".
		if (device.getName()!=null&&device.getName().startsWith("HR1")){
			addEquipList(device,0);
		}
	}

	@Override
	public void onScanStoped() {
		Log.i(TAG,"---> onScanStoped()");
		Log.i(TAG,"---> equipList.size():"+equipList.size());
		// Called when the HeartRateDevice scan ends. It opens the results with type "guanzhong"
		// only if something was found; otherwise the screen stays open.
		if (equipList.size() > 0) {
			Intent i2 = new Intent(ClingSearchActivity.this, ClingSearchResultActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("list", equipList);
			i2.putExtras(bundle);
			i2.putExtra("type", "guanzhong");
			startActivity(i2);
			finish();
		}
	}

	@Override
	public void onConnectionStatus(boolean b, String s) {

		// This and the remaining band callbacks only log; the search screen uses just
		// onDeviceChanged and onScanStoped.
		Log.i(TAG,"---> onConnectionStatus()");
	}

	@Override
	public void onGetBandData(int i, float v, float v1) {

		Log.i(TAG,"---> onGetBandData()");
	}

	@Override
	public void onGetCurHeartRate(int i) {

		Log.i(TAG,"---> onGetCurHeartRate()");
	}

	@Override
	public void onGetDaySportInfo(String s) {

		Log.i(TAG,"---> onGetDaySportInfo()");
	}

	@Override
	public void onGetDayHeartRates(String s) {

		Log.i(TAG,"---> onGetDayHeartRates()");
	}

	@Override
	public void onGetStaticHeartRate(int i) {

		Log.i(TAG,"---> onGetStaticHeartRate()");
	}

	@Override
	public void onGetWarningHeartRate(int i) {

		Log.i(TAG,"---> onGetWarningHeartRate()");
	}

	@Override
	public void onGetBandVersion(String s) {

		Log.i(TAG,"---> onGetBandVersion()");
	}

	@Override
	public void onSyncTimeSuccess() {

		Log.i(TAG,"---> onSyncTimeSuccess()");
	}

	@Override
	public void onGetBandBattery(int i) {

		Log.i(TAG,"---> onGetBandBattery()");
	}
}
