/*
 * Exposes a wristband API over Bluetooth LE: after init wires up the shared GATT, database and
 * wristband-manager singletons, callers register listeners, search for devices, connect and query
 * stored sport records. Connection work flows from the manager's callback into SendMessage, which
 * posts codes to mHandler; that handler drives login, bonding, data sync and up to three
 * rescan-and-reconnect attempts. Scanning runs in two modes chosen by mark2Reconnect: a user
 * search that collects matching devices, or a reconnect scan that connects to the stored bonded
 * address. Listener fields are static, so every SDK instance shares them, and init must run before
 * any other call because it sets context.
 */
package com.ixreno.sdk;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.ixreno.sdk.BleCallback.OnDeviceConnectedListener;
import com.ixreno.sdk.BleCallback.OnDeviceDisConnectedListener;
import com.ixreno.sdk.BleCallback.OnFirmwareUpdateListener;
import com.ixreno.sdk.BleCallback.OnFirmwareUpdateProgressListener;
import com.ixreno.sdk.BleCallback.OnGetDeviceDataListene;
import com.ixreno.sdk.BleCallback.OnGetDeviceInfoListener;
import com.ixreno.sdk.BleCallback.OnGetDeviceStatusListener;
import com.ixreno.sdk.BleCallback.OnSearchDeviceListener;
import com.xm.greendao.SleepData;
import com.xm.greendao.SportData;
import com.xm.utility.DataConvert;
import com.xm.utility.GlobalGatt;
import com.xm.utility.GlobalGreenDAO;
import com.xm.utility.SPWristbandConfigInfo;
import com.xm.utility.SpecScanRecord;
import com.xm.utility.WristbandManager;
import com.xm.utility.WristbandManagerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SDK {
	private static final boolean D = true;
	private static final String TAG = SDK.class.getSimpleName();
	/**
	 * Service UUID that a scan record must advertise for onLeScan to treat the device as a
	 * wristband.
	 */
	private static final UUID WRISTBAND_SERVICE_UUID = UUID
			.fromString("000001fe-3c17-d293-8e48-14fe2e4da212");

	final static String tag = SDK.class.getSimpleName();
	private Context context;

	/**
	 * Static and rewritten at run time: startSearch sets it to the caller's time (at least 5000
	 * ms), a disconnect sets 15 s and a scan-stop reconnect sets 5 s, so each scan runs for
	 * whatever value was stored last.
	 */
	private static long SCAN_PERIOD = 30 * 1000; // Stops scanning after 30
													// seconds.

	public static final int MSG_STATE_CONNECTED = 0;
	public static final int MSG_STATE_DISCONNECTED = 1;
	public static final int MSG_WRIST_STATE_CHANGED = 2;
	public static final int MSG_RECEIVE_SPORT_INFO = 3;
	public static final int MSG_RECEIVE_SLEEP_INFO = 4;
	public static final int MSG_BOND_STATE_ERROR = 5;
	public static final int MSG_BOND_STATE_SUCCESS = 6;
	public static final int MSG_SCAN_STOP = 7;
	/**
	 * With MSG_ERROR, arg1 holds the manager's error code when one was given; mHandler closes the
	 * connection only when that code is 2.
	 */
	public static final int MSG_ERROR = 10;

	// 定义全局变量
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Device from the last connectDevicePrivate call; MSG_BOND_STATE_SUCCESS connects to this
	 * device's address again.
	 */
	private BluetoothDevice mBluetoothDevice;
	private BluetoothLeScanner mBluetoothLeScanner;
	/**
	 * True between a scan start and its stop; scanLeDevice uses it to ignore repeat requests, and
	 * onLeScan drops results once it is false.
	 */
	private boolean mScanning;
	private BondStateReceiver mBondStateReceiver;
	/**
	 * The listener fields are static, so a setListener call on any instance replaces the listener
	 * for all instances.
	 */
	private static OnDeviceConnectedListener mOnDeviceConnectedListener;// 接口回调
	private static OnDeviceDisConnectedListener mOnDeviceDisConnectedListener;
	private static OnGetDeviceStatusListener mOnGetDeviceStatusListener;
	private static OnGetDeviceInfoListener mOnGetDeviceInfoListener;
	private static OnGetDeviceDataListene mOnGetDeviceDataListene;
	private static OnFirmwareUpdateListener mOnFirmwareUpdateListener;
	private static OnFirmwareUpdateProgressListener mOnFirmwareUpdateProgressListener;
	private static OnSearchDeviceListener mOnSearchDeviceListener;
	/**
	 * Set true only on the first sync-complete state after login and set false on each disconnect;
	 * getDeviceStatus reports only this flag.
	 */
	private static boolean isConnectState = false; // 设备连接状态
	/**
	 * Counts rescans made after a disconnect or an unsuccessful reconnect scan; once it reaches 3,
	 * the next failure resets it to 0 and reports a reconnect failure.
	 */
	private static int reconnectCount = 0; // 重新连接次数

	// 定义mWristbandManager;
	private WristbandManager mWristbandManager;
	/**
	 * Set at sync state 3 so that only the first state-4 message after it reports a successful
	 * connection.
	 */
	private boolean isFirstInSyncState;
	/**
	 * Fixed user ID passed to StartLoginProcess for every login.
	 */
	private final String USER_ID = "1495015811";
	private ProgressDialog mProgressDialog = null;
	private String mFormatConnectDevice = "正在与%1$s建立连接, 请稍等...";
	/**
	 * BondStateReceiver calls notifyAll on this monitor when an ACTION_UUID broadcast arrives for
	 * the connected address.
	 */
	private Object mLock = new Object();
	private final int LOCK_WAIT_TIME = 15 * 1000;
	private static final int REQUEST_ENABLE_BT = 1;
	// 定义mGlobalGatt
	GlobalGatt mGlobalGatt;

	// 定义mGlobalGreenDAO
	private GlobalGreenDAO mGlobalGreenDAO;

	public SDK() {
		super();
	}

	/**
	 * Creates any of the three singletons that do not exist yet, using context, so init must set
	 * context first. Returns false if the GATT layer fails to initialize, the system lacks the BLE
	 * feature, or the adapter is turned off; in those cases the SDK stays unusable for scanning.
	 */
	private boolean initBLE() {
		// 首先判断蓝牙管理对象、适配器是否已经初始化
		mGlobalGatt = GlobalGatt.getInstance();
		if (mGlobalGatt == null) {
			GlobalGatt.initial(context);
			mGlobalGatt = GlobalGatt.getInstance();
		}
		mGlobalGreenDAO = GlobalGreenDAO.getInstance();
		mWristbandManager = WristbandManager.getInstance();
		if (mGlobalGreenDAO == null) {
			GlobalGreenDAO.initial(context);
			mGlobalGreenDAO = GlobalGreenDAO.getInstance();
		}
		if (mWristbandManager == null) {
			WristbandManager.initial(context);
			mWristbandManager = WristbandManager.getInstance();
		}

		if (!mGlobalGatt.initialize()) {
			return false;
		}

		// 初始化蓝牙设配器
		mBluetoothAdapter = mGlobalGatt.getBluetoothAdapter();

		// 1) 首先要判断手机是否支持ble 蓝牙
		if (!ensureBLEExists()) {
			return false;
		}

		// 有些设备 比如小米之类的是默认关闭蓝牙设备的。需要提示用户打开蓝牙
		if (!mBluetoothAdapter.isEnabled()) {
			return false;
		}
		return true;
	}

	/**
	 * Starting clears both result lists and arms mStopLeScan to stop the scan after SCAN_PERIOD;
	 * stopping cancels that timer. Requests matching the current mScanning state are logged and
	 * ignored, and nothing happens while the adapter is off.
	 */
	private void scanLeDevice(final boolean enable) {
		if (!mBluetoothAdapter.isEnabled()) {
			return;
		}

		if (enable) {
			if (mScanning == enable) {
				Log.e(TAG, "the le scan is already on");
				return;
			}
			// list_address and list_devices are kept as parallel lists, so both are cleared
			// together.
			list_address.clear();
			list_devices.clear();
			mScanHandler.postDelayed(mStopLeScan, SCAN_PERIOD);
			Log.d(TAG, "start the le scan, on time is " + SCAN_PERIOD + "ms");
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			if (mScanning == enable) {
				Log.e(TAG, "the le scan is already off");
				return;
			}
			mScanHandler.removeCallbacks(mStopLeScan);
			Log.d(TAG, "stop the le scan");
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			// Sent on every stop by the timer or stopSearch (a bonded-device match stops the scan
			// directly), and MSG_SCAN_STOP may start a new scan.
			mHandler.sendEmptyMessage(MSG_SCAN_STOP);
		}
		// When the call comes from the handler's own thread, such as through mStopLeScan, this
		// assignment finishes before the queued MSG_SCAN_STOP runs, so a rescan started from that
		// message sees mScanning false and is not rejected.
		mScanning = enable;
	}

	/**
	 * |------------------------------------------------------------------- Name:
	 * connectDevicePrivate() Description: Connect device private,
	 * 把搜索到的device传递过来
	 * |-------------------------------------------------------------------
	 */
	private void connectDevicePrivate(BluetoothDevice device) {
		// Each early exit reports a Result with code 1 to the connect listener when one is set.
		if (!mBluetoothAdapter.isEnabled()) {
			if (mOnDeviceConnectedListener != null) {
				Log.e(tag  , "startSearch-搜索设备="+device);
				Result result=new Result(1, "系统蓝牙没有打开");
				mOnDeviceConnectedListener.onDeviceConnected(result);
			}
			return;
		}
		// If a wristband is already connected, reconnecting to the stored bonded address is
		// refused; a different device closes the current link first so the manager holds only one
		// connection.
		if (mWristbandManager.isConnect()) {
			String curBondedDeviceName = SPWristbandConfigInfo
					.getBondedDevice(context);
			if (curBondedDeviceName == null) {

			} else {
				if (device.getAddress().equals(curBondedDeviceName)) {
					Log.w(TAG,
							"Is bonded, if you want bond another one, please unpair first.");
					if (mOnDeviceConnectedListener != null) {
						Log.e(tag  , "startSearch-搜索设备="+device);
						Result result=new Result(1, "已配对一个手环，如果需要配对其他手环，请先解除当前配对！");
						mOnDeviceConnectedListener.onDeviceConnected(result);}
					return;

				} else {
					Log.d(TAG, "解除原来绑定de，链接新的");
					if (mWristbandManager.getBluetoothAddress() != null
							&& !mWristbandManager.getBluetoothAddress().equals(
							device.getAddress())) {
						mWristbandManager.close();
					}
				}
			}
		}

		// Recorded before the null check, so a null argument also clears the remembered device.
		mBluetoothDevice = device; // 记录当前的连接的设备
		if (device == null) {
			if (mOnDeviceConnectedListener != null) {
				Log.e(tag  , "startSearch-搜索设备="+device);
				Result result=new Result(1, "传值 device 为null");
				mOnDeviceConnectedListener.onDeviceConnected(result);}
			return;
		}
		Log.i(TAG, "select a device, the name is " + device.getName()
				+ ", addr is " + device.getAddress());

		// A new receiver is registered on every call; any earlier one is unregistered first.
		if (mBondStateReceiver != null) {
			// unregisterReceiver throws if the receiver is not registered; this branch runs only
			// for a receiver this method registered and removeBond has not cleared.
			context.unregisterReceiver(mBondStateReceiver);
		}
		mBondStateReceiver = new BondStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_UUID);
		context.registerReceiver(mBondStateReceiver, filter);

		// The outcome arrives later through mWristbandManagerCallback, not as a return value.
		mWristbandManager.Connect(device.getAddress(), mWristbandManagerCallback);
	}

	/***
	 * 解绑
	 */
	public void removeBond() {
		// Stops any scan first; the remaining work runs on a new thread, so the disconnect
		// listener is called on that thread rather than the caller's.
		scanLeDevice(false);
		Thread disBondThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "remove bond");
				// The remove-bond command is sent before close, while the link is still open.
				if (mWristbandManager.isConnect()) {
					mWristbandManager.SendRemoveBondCommand();
					mWristbandManager.close();
				}
				SPWristbandConfigInfo.setBondedDeviceName(context, null);
				SPWristbandConfigInfo.setBondedDevice(context, null);
				SPWristbandConfigInfo.deleteAll(context);
				Result result=new Result(1, "断开连接于绑定");
				// Called without a null check; the public path disconnectDevice reaches here only
				// when this listener is set.
				mOnDeviceDisConnectedListener.onDeviceDisconnected(result);;
				if (mBondStateReceiver != null) {
					context.unregisterReceiver(mBondStateReceiver);
					mBondStateReceiver = null;
					Log.e(TAG, "unregisterReceiver");
				}
				// After this the manager no longer reports state to this SDK, so later disconnects
				// trigger no automatic reconnect.
				mWristbandManager.unRegisterCallback(mWristbandManagerCallback);
			}
		});
		disBondThread.start();
	}

	private boolean ensureBLEExists() {
		if (!context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			return false;
		}
		return true;
	}

	// 处理消息Handler
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the SDK; all manager callbacks, scan stops and bond
			// broadcasts arrive here through SendMessage or sendEmptyMessage.
			switch (msg.what) {
			// A connection counts only if the link-loss level can be read; otherwise the link is
			// closed and no login starts.
			case MSG_STATE_CONNECTED:
				Log.e(TAG, "SDk 链接上的设备");
				Log.d(TAG, "MSG_STATE_CONNECTED, connect");
				// Get link loss level of remote device, if failed, close the
				// connect.
				if (!mWristbandManager.readLinkLossLevel()) {
					Toast toast = Toast.makeText(context, "连接失败！",
							Toast.LENGTH_SHORT);
					toast.show();
					mWristbandManager.close();
					return; // return
				} else {
					Toast toast = Toast.makeText(context, "正在登录手环, 请稍等...",
							Toast.LENGTH_SHORT);
					toast.show();
					Log.e(TAG, "SDk 正在登录手环, 请稍等...");

				}

				// Login runs on a worker thread; its progress returns as MSG_WRIST_STATE_CHANGED
				// through onLoginStateChange.
				new Thread(new Runnable() {
					@Override
					public void run() {
						int Class = Integer.valueOf(mBluetoothAdapter
								.getRemoteDevice(
										mWristbandManager.getBluetoothAddress())
								.getBluetoothClass().getDeviceClass());
						Log.i(TAG, "Class is: " + Class);
						mWristbandManager.StartLoginProcess(USER_ID);
					}
				}).start();

				break;
			// Each disconnect starts a 15 s reconnect scan while fewer than three have run. For
			// example, with reconnectCount 2 the count becomes 3; the next disconnect resets it to
			// 0 and reports failure.
			case MSG_STATE_DISCONNECTED:
				Log.e(TAG, "SDk 设备断开，重新连接");
				//重新打开scan
				isConnectState=false;
				if (!mBluetoothAdapter.isEnabled()) {
					if (mOnDeviceConnectedListener != null) {
						Result result=new Result(1, "蓝牙没打开");
						mOnDeviceConnectedListener.onDeviceConnected(result);}
				}else if ( reconnectCount< 3) {
					list_devices.clear();
					list_address.clear();
					SCAN_PERIOD = 15 * 1000;
					scanLeDevice(true);
					reconnectCount++;
				}else{
					reconnectCount=0;
					if (mOnDeviceConnectedListener != null) {
						Result result=new Result(1, "蓝牙重连失败");
						mOnDeviceConnectedListener.onDeviceConnected(result);
					}
				}
				// Runs in every branch, so the manager is closed even while a reconnect scan is
				// running.
				mWristbandManager.close();
				
				
				break;
			case MSG_WRIST_STATE_CHANGED:
				// notify user connect state
				Log.e(TAG, "手腕的状态在改变=MSG_WRIST_STATE_CHANGED, current state: "
						+ msg.arg1);
				Log.e(TAG, "手腕的状态在改变。。");
				// arg1 is the login state from onLoginStateChange; only states 3 and 4 change
				// anything, the others are logged.
				if (msg.arg1 == 1) {
					Log.d(TAG, "登录中--");
				} else if (msg.arg1 == 2) {
					Log.d(TAG, "绑定中--");
					// 绑定中
				} else if (msg.arg1 == 3) {
					Log.d(TAG, "开始同步数据");
					Log.e(TAG, "手腕的状态在改变--status为3--这里更新/保存了Device的mac地址");
					// 保存当前连接上的 设备
					SPWristbandConfigInfo.setBondedDevice(context,
							mWristbandManager.getBluetoothAddress());
					// The stored bonded address above is what onLeScan matches in reconnect mode.
					isFirstInSyncState = true;

					// 开启同步数据
					new Thread(new Runnable() {
						@Override
						public void run() {
							// SetDataSync runs off the handler thread; a false result is routed
							// back here as MSG_ERROR without an error code.
							if (!mWristbandManager.SetDataSync(true)) {
								// Handle error
								SendMessage(MSG_ERROR, null, -1, -1);
							}
						}
					}).start();

				} else if (msg.arg1 == 4) {
					
					// The first state 4 after state 3 reports code 0 and marks the device
					// connected; later state-4 messages only reset reconnectCount.
					if (isFirstInSyncState) {
						isFirstInSyncState = false;
						if (mOnDeviceConnectedListener != null) {
							Result result=new Result(0, "蓝牙连接->登录—>同步数据");
							mOnDeviceConnectedListener.onDeviceConnected(result);}
						isConnectState=true;
						
						Log.d(TAG, "isFirstInSyncState-同步数据成功1");

					} else {
						Log.d(TAG, "同步数据成功2");
						reconnectCount=0;
					}
				}
				break;
			case MSG_BOND_STATE_ERROR:

				Log.e(TAG, "SDk 设备配对失败 在尝试一次");

				// A bond that falls to BOND_NONE ends the connection attempt.
				mWristbandManager.close();
				break;
			case MSG_BOND_STATE_SUCCESS:

				Log.e(TAG, "SDk 设备配对成功状态");
				Log.d(TAG, "MSG_BOND_STATE_SUCCESS, bond success, start connect.");
				// 设备绑定成功之后，就可以创建链接了。
				mWristbandManager.Connect(mBluetoothDevice.getAddress(),
						mWristbandManagerCallback);

				break;
			// Every error reports code 1 to the connect listener, whatever its cause.
			case MSG_ERROR:
				Log.e(TAG, "哎呀 出错了！！");
				// Handle the error
				if (mOnDeviceConnectedListener != null) {
				Result result=new Result(1, "蓝牙连接出错");
				mOnDeviceConnectedListener.onDeviceConnected(result);
				}
				if (msg.arg1 == 2) {
					// 出错后断开连接
					mWristbandManager.close();
				}

				break;

			// Arrives after each timer or stopSearch stop; a stop caused by a bonded-device match
			// in onLeScan skips it.
			case MSG_SCAN_STOP:
				Log.d(TAG, "搜索完后或中断了");
				// 如果是重连接的时候
				if (mark2Reconnect) {
					// A user search ends here: code 1 when nothing matched, 0 otherwise, and the
					// mode flag is cleared so later stops fall through to reconnect handling.
					Log.d(TAG, "搜索完后或中断了--mark2Reconnect");
					if (mOnSearchDeviceListener != null) {
						Result result;
						if (list_devices.isEmpty()) {
							result = new Result(1, "没有找到符合设备");
						} else {
							result = new Result(0, "找到相关设备");
						}
						// Cleared only when a search listener is set; without one the next stop is
						// still treated as a user search.
						mark2Reconnect=false;
						mOnSearchDeviceListener.onSearchDevice(list_devices,
								result);
					}
				}else{
					// A reconnect scan that ended without a connection rescans for 5 s, at most
					// three times before reporting failure.
					if (!mWristbandManager.isConnect()) {
						Log.d(TAG, "搜索完后或中断了--重连");
						if (reconnectCount < 3) {
							list_devices.clear();
							list_address.clear();
							SCAN_PERIOD = 5 * 1000;
							scanLeDevice(true);
							reconnectCount++;
						} else {
							reconnectCount = 0;
							if (mOnDeviceConnectedListener != null) {
								Result result = new Result(1, "蓝牙重连失败");
								mOnDeviceConnectedListener.onDeviceConnected(result);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * |------------------------------------------------------------------- Name:
	 * mWristbandManagerCallback Description: This callback is used when the
	 * ble's state is changed or receive new data from device.
	 * |-------------------------------------------------------------------
	 */
	WristbandManagerCallback mWristbandManagerCallback = new WristbandManagerCallback() {
		// Each callback only logs or posts to mHandler, so the state handling runs on the
		// handler's thread.
		@Override
		public void onConnectionStateChange(boolean status) {
			Log.d(TAG, "onConnectionStateChange 链接状态改变, status: " + status);
			// true means the link came up; false means it dropped.
			if (status == true) {
				SendMessage(MSG_STATE_CONNECTED, null, -1, -1);
			} else {
				SendMessage(MSG_STATE_DISCONNECTED, null, -1, -1);
				//这里断开问题
				if (mOnDeviceConnectedListener != null) {
					// Sent at once, so the listener gets this code-1 notice before mHandler
					// decides whether to rescan or report failure.
					Result result=new Result(1, "蓝牙断开尝试重连");
					mOnDeviceConnectedListener.onDeviceConnected(result);}
			}
		}

		@Override
		public void onLoginStateChange(int state) {
			Log.d(TAG, "onLoginStateChange 登录状态改变, state: " + state);
			// The state travels in arg1; the second argument stays unset.
			SendMessage(MSG_WRIST_STATE_CHANGED, null, state, -1);
		}

		@Override
		public void onError(int error) {
			Log.d(TAG, "onError出错, error: " + error);
			// An error code of -1 cannot be passed through, since SendMessage leaves arg1 at 0 for
			// -1.
			SendMessage(MSG_ERROR, null, error, -1);
		}

		@Override
		public void onNameRead(String name) {
			Log.d(TAG, "onNameRead 读取远程设备名字=name=" + name);
			// The name is saved only while connected; names read after a disconnect are dropped.
			if (mWristbandManager.isConnect()) {
				Log.d(TAG, "onNameRead哈哈哈哈哈哈哈, name: " + name);
				BluetoothDevice device = mBluetoothAdapter
						.getRemoteDevice(mWristbandManager.getBluetoothAddress());
				SPWristbandConfigInfo.setBondedDeviceName(context, name);
			} else {
				return;
			}
		}

		@Override
		public void onSportDataReceive(SportData sportData) {
			// Sport records are only logged here; ObtainDeviceData reads stored records through
			// mGlobalGreenDAO instead.
			Log.e(TAG, "onSportDataReceive-- 计步数据接收");
			System.out.println("活动数据--》" + sportData.getActiveTime());
			System.out.println("getCalory-》" + sportData.getCalory());
			System.out.println("juli 数据--》" + sportData.getDistance());
			System.out.println("步数数据--》" + sportData.getStepCount());
			System.out.println("id是？--》" + sportData.getId());
			System.out.println("getMode是？--》" + sportData.getMode());
		};

		@Override
		public void onSleepDataReceive(SleepData sleepData) {
			Log.e(TAG, "onSleepDataReceive---睡眠时间=" + sleepData);
			super.onSleepDataReceive(sleepData);
		};

		@Override
		public void onVersionRead(int appVersion, int patchVersion) {
			Log.e(TAG, "onVersionRead---版本==APPversion=" + appVersion
					+ " /pathversion=" + patchVersion);
			super.onVersionRead(appVersion, patchVersion);
		};

		@Override
		public void onBatteryRead(int value) {
			Log.e(TAG, "onBatteryRead--value==" + value);
			super.onBatteryRead(value);
		};
	};

	/**
	 * Reacts only to broadcasts about the address the manager is connected to; other devices are
	 * ignored.
	 */
	public class BondStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			/* 广播Intent由系统调用AospektJ实现行为扩展 */
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device == null
						|| !device.getAddress().equals(
								SDK.this.mWristbandManager.getBluetoothAddress())) {
					Log.d(TAG, "Receive other address broadcast");
					return;
				}
				Log.d(TAG,
						"Receive, android.bluetooth.device.action.BOND_STATE_CHANGED broadcast, address: "
								+ device.getAddress());
				// A missing bond state reads as BluetoothDevice.ERROR, which matches no case and
				// is ignored.
				int bondState = intent.getIntExtra(
						BluetoothDevice.EXTRA_BOND_STATE,
						BluetoothDevice.ERROR);
				switch (bondState) {
				// BOND_NONE leads to close through MSG_BOND_STATE_ERROR; BOND_BONDED leads to a
				// new Connect through MSG_BOND_STATE_SUCCESS.
				case BluetoothDevice.BOND_NONE:
					Log.i(TAG, " Braodcast: RCU unpaired!");
					// stop login process
					SendMessage(MSG_BOND_STATE_ERROR, null, -1, -1);
					break;

				case BluetoothDevice.BOND_BONDING:
					Log.i(TAG, " Braodcast: RCU BONDING!");
					break;
				case BluetoothDevice.BOND_BONDED: {
					Log.i(TAG, " Braodcast: RCU BONDED!");
					SendMessage(MSG_BOND_STATE_SUCCESS, null, -1, -1);
				}
					break;

				}
			} else if (BluetoothDevice.ACTION_UUID.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if (device == null
						|| !device.getAddress().equals(
								SDK.this.mWristbandManager.getBluetoothAddress())) {
					Log.d(TAG, "Receive other address broadcast");
					return;
				}
				Log.d(TAG,
						"Receive, android.bluetooth.device.action.UUID broadcast, address: "
								+ device.getAddress());
				// notifyAll must be called while holding the monitor, hence the synchronized
				// block.
				synchronized (SDK.this.mLock) {
					SDK.this.mLock.notifyAll();
				}
			}
		}
	}

	// 发送继续
	private void SendMessage(int MessageType, Object obj, int arg1, int arg2) {
		// Builds a pooled Message and queues it on mHandler, so the handling happens later on the
		// handler's thread.
		if (mHandler != null) {
			Message m = Message.obtain();
			m.what = MessageType;
			// -1 means "not given": the argument stays at Message's default of 0.
			if (arg1 != -1)
				m.arg1 = arg1;
			if (arg2 != -1)
				m.arg2 = arg2;
			if (obj != null) {
				m.obj = obj;
			}
			mHandler.sendMessage(m);
		} else {
			Log.e(TAG, "handler is null, can't send message");
		}
	}

	/**
	 * Posted with SCAN_PERIOD by scanLeDevice(true) and removed by every stop, so only a scan that
	 * runs its full time stops here.
	 */
	private Runnable mStopLeScan = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "le delay time reached");
			scanLeDevice(false);
		}
	};

	/**
	 * Created without a looper argument, so it uses the creating thread's looper, the same one as
	 * mHandler.
	 */
	private final Handler mScanHandler = new Handler();

	/**
	 * Results of a user search; each device's address sits at the same index in list_address,
	 * which is used to skip duplicates.
	 */
	ArrayList<BluetoothDevice> list_devices = new ArrayList<BluetoothDevice>();
	List<String> list_address = new ArrayList<String>();
	/**
	 * true selects user-search mode for the next scan; false makes scans connect to the stored
	 * bonded address.
	 */
	private static boolean mark2Reconnect = false;
	// 扫描回调
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		// Results can still arrive briefly after a stop, so the mScanning check drops them.
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi,
				byte[] scanRecord) {

			if (!mScanning) {
				Log.e(TAG, "is stop le scan, return");
				return;
			}
			// 过滤相关

			SpecScanRecord record = SpecScanRecord.parseFromBytes(scanRecord);
			Log.d(TAG, record.toString());

			// Only scan records that list the wristband service UUID go further; all others are
			// ignored.
			if (record.getServiceUuids() != null
					&& record.getServiceUuids().contains(
							new ParcelUuid(WRISTBAND_SERVICE_UUID))) {
				Log.d("", "有东西塞进来啦mac==" + device.getAddress());
				Log.d("", "有东西塞进来啦name==" + device.getName());
				// 判断是否需要链接全部设备
				if (mark2Reconnect) {
					// 去重复
					if (!list_address.isEmpty()) {
						// Linear scan over collected addresses; a device already seen returns
						// before being added again.
						for (String address : list_address) {
							if (address.equals(device.getAddress())) {
								//去重复了
								Log.d("", "有东西重复了");
								return;
							}
						}
						// 只有当整个集合中都没有这个address的时候其发挥执行这里
						Log.e("tt", "=扫描函数=" + mark2Reconnect);
						list_address.add(device.getAddress());
						list_devices.add(device);
					} else {
						Log.e("tt", "list_address为空");
						list_address.add(device.getAddress());

						list_devices.add(device);

					}

				} else {
					Log.e("tt", "重新链接设备==" + mark2Reconnect);
					// 连接此扫描到的设备
					String addr = SPWristbandConfigInfo.getBondedDevice(context);

					// In reconnect mode only the stored bonded address triggers a connect; with
					// nothing stored, the scan runs until its timer.
					if (addr != null && addr.equals(device.getAddress())) {
						// If having connected ring, close the scan without MSG_SCAN_STOP
						mScanHandler.removeCallbacks(mStopLeScan);
						mBluetoothAdapter.stopLeScan(mLeScanCallback);
						mScanning = false;
						// Connect runs on a worker thread; its result comes back through
						// mWristbandManagerCallback.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Log.d(TAG,
										"重新链接onLeScan() - Device name is: " + device.getName() + " - address is: " + device.getAddress());
								mWristbandManager.Connect(device.getAddress(),
										mWristbandManagerCallback);
							}
						}).start();

					}
				}
			}
		}
	};

	/**
	 * |------------------------------------------------------------------- Name:
	 * ObtainDeviceData() Description: Obtain Device Data message is about the
	 * data type and time period.
	 * |-------------------------------------------------------------------
	 */

	static final int step = 51;// 行走
	/**
	 * Type codes for ObtainDeviceData: 51 selects sport records, 56 gets a failure result.
	 */
	static final int sleep = 56;// 睡眠
	/**
	 * The cross-year branch of ObtainDeviceData hardcodes this year as its starting point.
	 */
	static final int limitYear = 2016;

	/**
	 * Cleared by the callers; each query collects its results in its own list.
	 */
	private ArrayList<DeviceData> dataList = new ArrayList<DeviceData>();
	/**
	 * Not used by the shown methods.
	 */
	private ListView mList;


	/**
	 * Reads stored sport records for [startTime, endTime] and reports them through
	 * mOnGetDeviceDataListene, which must be set; the public callers check it first. Results are
	 * collected in a new list for each call.
	 * Every branch that reads records posts the work to mHandler, so the listener is called later
	 * on that handler's thread.
	 */
	public void ObtainDeviceData(final long startTime, final long endTime,final int type) {
		// 时间戳转换为数组
		Log.d(TAG, "in ObtainDeviceData");
		// This local list hides the field dataList, so clearing the field in callers does not
		// touch the results of this call.
		final ArrayList<DeviceData> dataList = new ArrayList<DeviceData>();
		// 先检查数据
		if (startTime == endTime || startTime > endTime) {
			// Covers equal or reversed bounds; this result is delivered at once on the caller's
			// thread.
			Result result = new Result(1, "检查输入参数");
			mOnGetDeviceDataListene.onGetDeviceData(null, result);
			Log.d(TAG, "参数输入出错");
			return;
		}
		// 解析年月日时分
		String[] star = DataConvert.split(DataConvert.times(startTime));// 开始时间
		// DataConvert turns each timestamp into string parts parsed below as year, month, day,
		// hour and minute.
		String[] end = DataConvert.split(DataConvert.times(endTime));// 结束时间
		// 开始时间的时分
		final int[] mintus = new int[5];// 年月日时分 设置成final
		mintus[0] = Integer.valueOf(star[0]);
		mintus[1] = Integer.valueOf(star[1]);
		mintus[2] = Integer.valueOf(star[2]);
		mintus[3] = Integer.valueOf(star[3]);
		mintus[4] = Integer.valueOf(star[4]);
		// 结束时间的时分
		final int[] over = new int[5];// 年月日时分设置为final 
		over[0] = Integer.valueOf(end[0]);
		over[1] = Integer.valueOf(end[1]);
		over[2] = Integer.valueOf(end[2]);
		over[3] = Integer.valueOf(end[3]);
		over[4] = Integer.valueOf(end[4]);

		System.out.println("ss=" + mintus[0] + "/" + mintus[1] + "/"
				+ mintus[2] + "/" + mintus[3] + "/" + mintus[4] + "--"
				+ over[0] + "/" + over[1] + "/" + over[2] + "/");

		// Only type 51 reads records; 56 and any other value report code 1 at once.
		switch (type) {
		case step:
			// The query is chosen by how the bounds differ: same day loads one day, same month
			// loads the month, same year loads each month from start to end, and different years
			// load from the hard-coded year onward. Each record is then checked against the exact
			// timestamps, both ends included.
			if (mintus[0] == over[0] && mintus[1] == over[1]
					&& mintus[2] == over[2]) {//如果在同一天
				mHandler.post(new Runnable() {
					public void run() {
						final List<SportData> list_kind = mGlobalGreenDAO
								.loadSportDataByDate(mintus[0], mintus[1],
										mintus[2]);

						for (SportData a : list_kind) {
							// The day or month query can return records outside the range, so this
							// filter keeps only those between startTime and endTime.
							if (a.getDate().getTime() >= startTime
									&& a.getDate().getTime() <= endTime) {

								long date = DataConvert
										.dataMintues(DataConvert.times(a
												.getDate().getTime()));
								long time = a.getActiveTime();
								int step = a.getStepCount();
								// Integer division: 1200 steps with active time 2 gives 1200 / 120
								// = 10; zero active time gives 1.
								int frequency = (int) (time > 0 ? step
										/ (60 * time) : 1);
								int distance = a.getDistance();
								int pace;
								// Example: distance 500 over 1000 steps gives 500 * 100 / 1000 =
								// 50; zero steps gives 0 and avoids division by zero.
								if (step > 0) {

									pace = (distance * 100) / step;
								} else {
									pace = 0;
								}
								int calory = a.getCalory();
								DeviceData data = new DeviceData(date, time,
										step, frequency, pace, distance, 0, 0,
										calory, 0, 0, 0, 0, 0);
								dataList.add(data);
							}
						}
						// Success carries code 0 with the class's simple name as its message, even
						// when the list is empty.
						Result result = new Result(0, SDK.tag);
						mOnGetDeviceDataListene.onGetDeviceData(dataList,
								result);
					}
				});

			} else 
				
			if (mintus[0] == over[0] && mintus[1] == over[1]
					&& mintus[2] != over[2]) {//在同一个月
				// 同一个月不同一天
				final int[] mintusCopy = mintus;
				mHandler.post(new Runnable() {
					public void run() {
						// 先查询到某一个月
						final List<SportData> list_kind = mGlobalGreenDAO
								.loadSportDataByDate(mintusCopy[0],
										mintusCopy[1]);

						for (SportData a : list_kind) {
							if (a.getDate().getTime() >= startTime
									&& a.getDate().getTime() <= endTime) {

								long date = DataConvert
										.dataMintues(DataConvert.times(a
												.getDate().getTime()));
								long time = a.getActiveTime();
								int step = a.getStepCount();
								int frequency = (int) (time > 0 ? step
										/ (60 * time) : 1);
								int distance = a.getDistance();
								int pace;
								if (step > 0) {

									pace = (distance * 100) / step;
								} else {
									pace = 0;
								}
								int calory = a.getCalory();
								DeviceData data = new DeviceData(date, time,
										step, frequency, pace, distance, 0, 0,
										calory, 0, 0, 0, 0, 0);
								dataList.add(data);

							}
						}
						Result result = new Result(0, SDK.tag);
						mOnGetDeviceDataListene.onGetDeviceData(dataList,
								result);

					}
				});

			} else if (mintus[0] == over[0] && mintus[1] != over[1]) {
				// 比较月数的大小
				final int[] mintusCopy = mintus;
				final int[] overCopy = over;
				// Example: March to June of one year runs the month query for 3, 4, 5 and 6.
				mHandler.post(new Runnable() {
					public void run() {
						// 逐月查询
						for (int index = mintusCopy[1]; index <= overCopy[1]; index++) {
							final List<SportData> list_kind = mGlobalGreenDAO
									.loadSportDataByDate(mintusCopy[0], index);

							for (SportData a : list_kind) {
								if (a.getDate().getTime() >= startTime
										&& a.getDate().getTime() <= endTime) {
									// 将a解析返回数据
									long date = DataConvert.dataMintues(DataConvert.times(a.getDate().getTime()));
									long time = a.getActiveTime();
									int step = a.getStepCount();
									int frequency = (int) (time > 0 ? step/ (60 * time) : 1);
									int distance = a.getDistance();
									int pace;
									if (step > 0) {
										pace = (distance * 100) / step;
									} else {
										pace = 0;
									}
									int calory = a.getCalory();
									DeviceData data = new DeviceData(date,time,step, frequency, pace, distance, 0, 0,calory, 0, 0, 0, 0, 0);
									dataList.add(data);
								}
							}// for

						}// for
						Result result = new Result(0, SDK.tag);
						mOnGetDeviceDataListene.onGetDeviceData(dataList,result);
					}
				});// Handel

			} else if (mintus[0] != over[0]) {
				// TODO 这段比较复杂，在大一点之后修改
				final int[] mintusCopy = mintus;
				final int[] overCopy = over;
				// 先比较年的大小
				if (overCopy[0] >= 2016) {// 跨年
					mHandler.post(new Runnable() {
						public void run() {
							// Example: an end of February 2017 loads every month of 2016 and then
							// months 1 and 2 of 2017; the timestamp filter drops records before
							// the start.
							for (int k = 2016; k <= overCopy[0]; k++) {
								int m = 1;
								if (k == overCopy[0]) {
									m = overCopy[1];
								} else {
									m = 12;
								}

								for (int l = 1; l <= m; l++) {
									final List<SportData> list_kind = mGlobalGreenDAO
											.loadSportDataByDate(k, l);

									for (SportData a : list_kind) {
										if (a.getDate().getTime() >= startTime
												&& a.getDate().getTime() <= endTime) {

											long date = DataConvert
													.dataMintues(DataConvert
															.times(a.getDate()
																	.getTime()));
											long time = a.getActiveTime();
											int step = a.getStepCount();
											int frequency = (int) (time > 0 ? step
													/ (60 * time) : 1);
											int distance = a.getDistance();
											int pace;
											if (step > 0) {

												pace = (distance * 100) / step;
											} else {
												pace = 0;
											}
											int calory = a.getCalory();
											DeviceData data = new DeviceData(
													date, time, step,
													frequency, pace, distance,
													0, 0, calory, 0, 0, 0, 0, 0);
											dataList.add(data);
										}
									}// for
								}// for 月份

							}// for
							Result result = new Result(0, SDK.tag);
							mOnGetDeviceDataListene.onGetDeviceData(dataList,
									result);

						}
					});

				} else {
					// An end year before the hard-coded start year reports code 1 and queries
					// nothing.
					Result result = new Result(1, "check the time stamp");
					mOnGetDeviceDataListene.onGetDeviceData(null, result);
				}

			}
			break;
		case sleep:
			// TODO睡眠数据还不是很清楚，后期修改
			Result re = new Result(1, "睡眠还未完成");
			mOnGetDeviceDataListene.onGetDeviceData(null, re);
			break;
		default:
			Result result = new Result(1, "data style no match");
			mOnGetDeviceDataListene.onGetDeviceData(null, result);

			break;
		}

	}

	/**
	 * Static, so the rotation of testchech is shared by all instances.
	 */
	static int count = 0;

	/**
	 * |------------------------------------------------------------------- Name:
	 * testcheck() Description: 轮流执行测试请求.
	 * |-------------------------------------------------------------------
	 */
	public void testchech() {
		// Each call runs one step and advances count, cycling 0 to 3 and back to 0.
		switch (count) {
		case 0:
			dataList.clear();
			// Without a data listener count is not advanced, so the next call tries step 0 again.
			if (mOnGetDeviceDataListene == null) {
				// not let listener
				Log.e(tag, "mOnGetDeviceDataListene 监听或者为nulll");
				break;
			}
			// The window covers one day, 86,400,000 ms, ending 1000 ms before DataConvert's
			// current time.
			long startTime = DataConvert.dataMintues(DataConvert
					.getCurrentTime()) - 86400000;
			long endTime = DataConvert.dataMintues(DataConvert
					.getCurrentTime()) - 1000;
			SDK.this.ObtainDeviceData(startTime, endTime, 51);
			count++;
			break;

		case 1:
			mWristbandManager.getDeviceName();

			count++;
			break;
		case 2:
			mWristbandManager.readDfuVersion();
			count++;
			break;
		case 3:
			mWristbandManager.SendDataRequest();
			count = 0;
			break;
		default:
			break;
		}
	}

	/**
	 * |
	 * ----------------------------------------------接下来的代码为手环功能方法具体实现-------------------------- |
	 */

	/***
	 * 1
	 * 
	 * @param context
	 * @param appKey
	 * @param appSecret
	 * @return - 蓝牙是否初始化成功
	 */
	public boolean init(Context context, String appKey, String appSecret) {
		Log.e(tag  , "init");
		// Must run before any other method; initBLE and the receivers use this context.
		this.context = context;
		return initBLE();
	}

	/***
	 * 2 搜索设备
	 * 
	 * @param time
	 *            - 设置搜索时间，最少 5 秒
	 */
	public void startSearch(int time) {
		Log.e(tag, "startSearch-搜索设备时间="+time);
		// Without a search listener nothing happens, since results could not be delivered.
		if (mOnSearchDeviceListener != null) {
			// Example: 3000 becomes 5000 ms, while 20000 stays 20000 ms.
			if (time < 5000)
				SCAN_PERIOD = 5 * 1000;
			else
				SCAN_PERIOD = time;
			// Puts onLeScan in collecting mode; MSG_SCAN_STOP clears it once results are
			// delivered.
			mark2Reconnect = true;
			scanLeDevice(true);
		}

	};

	/**
	 * The stop posts MSG_SCAN_STOP, which delivers whatever has been collected so far.
	 */
	public void stopSearch() {
		scanLeDevice(false);
	}

	/**
	 * 3 连接设备
	 * 
	 * @param bluetoothDevice
	 *            - 需要连接的蓝牙设备
	 */
	public void connectDevice(BluetoothDevice bluetoothDevice) {
		// Nothing happens when no connect listener is set, so outcomes always have somewhere to
		// go.
		if (mOnDeviceConnectedListener != null) {
			Log.e(tag  , "startSearch-搜索设备="+bluetoothDevice);
			connectDevicePrivate(bluetoothDevice);
		}
	};

	/***
	 * 4 断开设备
	 */
	public void disconnectDevice() {
		// Requires a disconnect listener because removeBond calls it without a null check.
		if (mOnDeviceDisConnectedListener != null) {
			Log.e(tag  , "disconnectDevice-断开设备=");
			removeBond();
		}

	};

	/***
	 * 5 获取设备连接状态
	 */
	public void getDeviceStatus() {
		if (mOnGetDeviceStatusListener != null) {
			Log.e(tag  , "disconnectDevice-设备连接状态=");
			Result result;
			// Code 0 only after the first completed sync; during connect, login or sync, or after
			// a drop, it is code 1.
			if (isConnectState) {
				result=new Result(0, "ok");
			}else
				result=new Result(1, "连接/登录/同步数据中的环节正在进行或断开");
			mOnGetDeviceStatusListener.onGetDeviceStatus(null,result);
		}


	};

	/***
	 * 6 获取设备信息
	 */
	public void getDeviceInfo() {
		if (mOnGetDeviceInfoListener != null) {
			Log.e(tag  , "disconnectDevice-获取设备信息");
			Result result=new Result(1, "测试");
			mOnGetDeviceInfoListener.onGetDeviceInfo(new DeviceInfo("1", 39,"screenVersion", "softwareVersion", "firmwareVersion", "hardwareVersion", "radioVersion", "model", 8, "bondUserID", "mac"),result);
		}
	};

	/***
	 * 7 获取设备数据
	 * 
	 * @param startTimeStamp
	 *            - 开始的时间时间戳，注意是一个长整型
	 * @param endTimeStamp
	 *            - 结束时间戳
	 * @param type
	 *            - 数据类型，分别是 51(步数) 和 56(睡眠) 两种数据
	 */
	public void getDeviceData(long startTimeStamp, long endTimeStamp, int type) {
		Log.e(tag  , "getDeviceData-获取数据");
		if (mOnGetDeviceDataListene != null) {
			// A zero bound on either side is rejected before any connection check.
			if (startTimeStamp == 0 || endTimeStamp == 0) {

				Result result=new Result(1, "检查输入参数");
				mOnGetDeviceDataListene.onGetDeviceData(null,result);
				return;
			}
			// Data is read only while connected; otherwise code 1 is reported and the store is not
			// queried.
			if (mWristbandManager.isConnect()) {
				// Asks the device for data and then reads the local store through
				// ObtainDeviceData; a failed request reports code 1 instead.
				if (mWristbandManager.SendDataRequest()) {
					dataList.clear();
					ObtainDeviceData(startTimeStamp, endTimeStamp, type);
					
				}
				else{
					Result result=new Result(1, "请求同步数据error！");
					mOnGetDeviceDataListene.onGetDeviceData(null,result);
				}
				
			}else{

				Result result=new Result(1,"蓝牙未连接...");
				mOnGetDeviceDataListene.onGetDeviceData(null,result);}
		}


	};

	/***
	 * 8 更新设备固件
	 */
	public void updateFirmware() {
		if (mOnFirmwareUpdateListener != null) {
			Log.e(tag  , "disconnectDevice-更新设备固件");
			Result result=new Result(1, "测试");
			mOnFirmwareUpdateListener.onFirmwareUpdate(result);
		}

	};

	/***
	 * 9 获取设备更新进度
	 */
	public void getFirmwareUpdateProgress() {
		if (mOnFirmwareUpdateProgressListener != null) {
			Log.e(tag  , "disconnectDevice-更新设备固件进度");
			Result result=new Result(1, "测试");
			mOnFirmwareUpdateProgressListener.onFirmwareUpdateProgress(0,result);
		}

	};

	/***
	 * 10 搜索到设备成功回调接口
	 * 
	 * @param onSearchDeviceListener
	 */
	public void setListener(OnSearchDeviceListener onSearchDeviceListener) {
		// Each overload replaces the shared static listener of its type; passing null turns off
		// that group of calls and reports.
		mOnSearchDeviceListener = onSearchDeviceListener;
	};

	/***
	 * 11 连接设备成功回调接口
	 * 
	 * @param onDeviceConnectedListener
	 */
	public void setListener(OnDeviceConnectedListener onDeviceConnectedListener) {
		mOnDeviceConnectedListener = onDeviceConnectedListener;
	};

	/***
	 * 12 断开设备回调接口
	 * 
	 * @param onDeviceDisConnectedListener
	 */
	public void setListener(
			OnDeviceDisConnectedListener onDeviceDisConnectedListener) {
		mOnDeviceDisConnectedListener = onDeviceDisConnectedListener;
	};

	/***
	 * 13 获取设备连接状态回调接口
	 * 
	 * @param onGetDeviceStatusListener
	 */
	public void setListener(
			OnGetDeviceStatusListener onGetDeviceStatusListener) {
		mOnGetDeviceStatusListener = onGetDeviceStatusListener;
	}

	/***
	 * 14 获取设备信息回调接口
	 * 
	 * @param onGetDeviceInfoListener
	 */
	public void setListener(OnGetDeviceInfoListener onGetDeviceInfoListener) {
		mOnGetDeviceInfoListener = onGetDeviceInfoListener;
	};

	/***
	 * 15 获取设备数据回调接口
	 * 
	 * @param onGetDeviceDataListene
	 */
	public void setListener(OnGetDeviceDataListene onGetDeviceDataListene) {
		mOnGetDeviceDataListene = onGetDeviceDataListene;
	};

	/***
	 * 16 固件更新成功回调接口
	 * 
	 * @param onFirmwareUpdateListener
	 */
	public void setListener(
			OnFirmwareUpdateListener onFirmwareUpdateListener) {
		mOnFirmwareUpdateListener = onFirmwareUpdateListener;
	}

	/***
	 * 17 获取设备更新进度回调接口
	 * 
	 * @param onFirmwareUpdateProgressListener
	 */
	public void setListener(
			OnFirmwareUpdateProgressListener onFirmwareUpdateProgressListener) {
		mOnFirmwareUpdateProgressListener = onFirmwareUpdateProgressListener;
	};

}
