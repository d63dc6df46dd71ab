package com.veltedor.lib.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.PowerManager;

import com.veltedor.lib.bluetooth.BTLinkerUtils;
import com.veltedor.lib.utils.LogPut;

import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Service
 */
public class HostMonitor extends Service {

	/**
	 * Static so HostLeScanCallback and BluetoothStateReceiver can reach it; onDestroy sets it back
	 * to null.
	 */
	public static BTLinkerUtils btLinkerUtils = null;

	BluetoothAdapter bluetoothAdapter;
	String address = "";

	boolean scanning = false;

	private Timer timer;// 定时器
	/**
	 * ramkey ANDs this mask with the nonce XOR. MyPhoneListener uses the same mask, so both derive
	 * keys the same way.
	 */
	private byte keyMask = (byte) 213;
	private boolean inBackground = false;

	@SuppressLint("NewApi")
	BluetoothAdapter.LeScanCallback scanCallback = new HostLeScanCallback(this);

	private final BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogPut.xrzPrint("xju==Service star");
		btLinkerUtils = BTLinkerUtils.getInstance();// 启动服务时
		if (btLinkerUtils == null) {
			btLinkerUtils = new BTLinkerUtils(this);
		}
		btLinkerUtils.bStarService = false;// 启动tservice时

		// 注册广播接受者，监听系统蓝牙开关的变化
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.EXTRA_CONNECTION_STATE);
		filter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
		filter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
		registerReceiver(stateReceiver, filter);

		// 获取记录地址开始扫描
		loadAddress();
		LogPut.xrzPrint(address + "---service---" + "address");
		// An empty address means none was saved. The scan also starts only while the link is down.
		if (!address.equals("")) {
			if (!btLinkerUtils.internalInterfaceGetBleState())
				startScan();
		}

		// 回调
		btLinkerUtils.internalInterfaceBackCall(new BleConnectStateListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
		stopScanning();
		stopTimer();
		btLinkerUtils = null;
		bluetoothAdapter = null;
	}

	/**
	 * Starts a monitor timer
	 * 
	 * @param delay
	 */
	void startTimer(int delay) {
		if (timer == null) {
			timer = new Timer();
			// The first run comes after delay ms, then every 5 * 60 * 1000 = 300000 ms. The null
			// check keeps a second timer from starting, so a restart needs stopTimer first.
			timer.schedule(new ConnectTimerTask(this), delay, 5 * 60 * 1000);
		}
	}

	/**
	 * Stops monitor timer
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
			// The wake lock is released together with the timer.
			releaseWakeLock();
		}
	}

	/**
	 * Loads saved address
	 */
	void loadAddress() {
		final SharedPreferences settings = getSharedPreferences("Address", MODE_PRIVATE);
		address = settings.getString("address", "");
	}

	/**
	 * Obtains the WakeLock
	 */
	void acquireWakeLock() {
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "com.veltedor.lib.service");
		wakeLock.acquire();
	}

	PowerManager.WakeLock wakeLock;

	/**
	 * Releases the wakelock
	 */
	void releaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			// Clearing the field lets the next acquireWakeLock create a fresh lock.
			wakeLock = null;
		}
	}

	void startScan() {
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		// Nothing starts while the adapter is off.
		if (bluetoothAdapter.isEnabled()) {
			// Starts a scan to find the peer
			scanning = true;
			bluetoothAdapter.startLeScan(scanCallback);

			// Starts the monitor timer after 10 sec
			startTimer(10000);
		}
	}

	void setScanning(boolean scanning) {
		this.scanning = scanning;
	}

	/**
	 * Stops a running scan for the saved address
	 */
	void stopScanning() {
		if (scanning && bluetoothAdapter != null) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
		scanning = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 判断程序是否在前台运行，并按前后台切换设备连接参数
	 * 
	 * @param context
	 * @return true 前台,false 后台
	 */
	public boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess == null)
				return false;
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					if (btLinkerUtils.internalInterfaceGetBleState() == true) {
						if (!inBackground) {
							setConnectParamsChange(1);
							inBackground = true;
						}
					}
					return true;
				} else {
					if (btLinkerUtils.internalInterfaceGetBleState() == true) {
						if (inBackground) {
							setConnectParamsChange(0);
							inBackground = false;
						}
					}
					return false;
				}
			}
		}
		return false;
	}

	public byte ramkey(byte[] bt)// 随机数获取key在校验key 异或 （和电话来电是同一个key ）
	{
		byte bt2 = bt[0];
		byte bt3 = bt[1];
		// Sign extension does not matter because only the low 8 bits are kept. Example: nonce
		// {0x12, 0x34} gives 0x12 ^ 0x34 = 0x26, and 0x26 & 0xD5 (213) = 0x04.
		int temp1 = (bt2 ^ (int) bt3);
		return (byte) (temp1 & keyMask);
	}

	public byte[] randomHex(int num) {
		byte[] buf = new byte[num];
		Random rand = new Random();
		rand.nextBytes(buf);
		return buf;
	}

	/**
	 * ConnectParamsChange
	 * 
	 * @param type
	 */
	public void setConnectParamsChange(int type) {
		byte[] nonce = randomHex(2);
		byte ramkey = ramkey(nonce);// 随机得到key
		// Fixed 12-byte frame; send[3] holds that length (0x0C). Bytes 2 and 10 stay 0.
		byte[] send = new byte[12];
		send[0] = (byte) (0xff & 0x8A);
		send[1] = (byte) 0xff;
		send[3] = (byte) 0x0C;

		send[4] = (byte) (0xff & 0xC7);
		send[5] = (byte) (0xff & 0x23);
		send[6] = nonce[0];
		send[7] = nonce[1];
		send[8] = (byte) (0xff & (3 ^ ramkey));// 状态和随机数key合成异或（和电话来电一样，都是随机数和异或）
		byte data = (byte) type;// 0后台模式 1 高功耗
		// The mode byte goes out XORed with the same key that is folded into send[8].
		send[9] = (byte) (ramkey ^ data);
		send[11] = (byte) (0xff & 0x06);
		LogPut.xrzPrint("ConnectParamsChange==");
		btLinkerUtils.writeToDevice(send);
	}
}
