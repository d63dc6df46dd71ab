// Stand-in for the guanzhong band driver's com.lanriren.deviceService.DeviceService: a bound
// service that scans for BLE devices, keeps their GATT connections through BTLEDeviceManager and
// reports every event as a local broadcast (the ACTION_* / EXTRA_* below), on Android's own
// Bluetooth classes.
package com.lanriren.deviceService;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;

import com.lanriren.command.BTLECommand;
import com.lanriren.exceptions.DeviceManagerException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DeviceService extends Service {
	public static final String ACTION_DEVICE_DISCOVERED = "com.lanriren.deviceService.ACTION_DEVICE_DISCOVERED";
	public static final String ACTION_STOP_DEVICE_SCAN = "com.lanriren.deviceService.ACTION_STOP_DEVICE_SCAN";
	public static final String ACTION_CONNECTION_STATE = "com.lanriren.deviceService.ACTION_CONNECTION_STATE";
	public static final String ACTION_SERVICES_DISCOVERED = "com.lanriren.deviceService.ACTION_SERVICES_DISCOVERED";
	public static final String ACTION_CHARACTERISTIC_CHANGED = "com.lanriren.deviceService.ACTION_CHARACTERISTIC_CHANGED";

	public static final String EXTRA_DEVICE = "com.lanriren.deviceService.EXTRA_DEVICE";
	public static final String EXTRA_DEVICE_ADDRESS = "com.lanriren.deviceService.EXTRA_DEVICE_ADDRESS";
	public static final String EXTRA_STATE = "com.lanriren.deviceService.EXTRA_STATE";
	public static final String EXTRA_SERVICES = "com.lanriren.deviceService.EXTRA_SERVICES";
	public static final String EXTRA_SERVICE_UUID = "com.lanriren.deviceService.EXTRA_SERVICE_UUID";
	public static final String EXTRA_CHARACTERISTIC_UUID = "com.lanriren.deviceService.EXTRA_CHARACTERISTIC_UUID";
	public static final String EXTRA_VALUE = "com.lanriren.deviceService.EXTRA_VALUE";
	public static final String EXTRA_STATUS = "com.lanriren.deviceService.EXTRA_STATUS";

	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BTLEDeviceManager mManager = new BTLEDeviceManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private BluetoothLeScanner mScanner;

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			Intent intent = new Intent(ACTION_DEVICE_DISCOVERED);
			intent.putExtra(EXTRA_DEVICE, result.getDevice());
			sendBroadcast(intent);
		}
	};

	private final Runnable mStopScan = new Runnable() {
		@Override
		public void run() {
			stopScan();
		}
	};

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String address = gatt.getDevice().getAddress();
			BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
			if (info != null) {
				info.setConnectionState(newState);
			}
			if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				mManager.removeDevice(address);
				gatt.close();
			}
			Intent intent = new Intent(ACTION_CONNECTION_STATE);
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			intent.putExtra(EXTRA_STATE, newState);
			sendBroadcast(intent);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			ArrayList<BTServiceProfile> profiles = new ArrayList<BTServiceProfile>();
			for (BluetoothGattService service : gatt.getServices()) {
				profiles.add(new BTServiceProfile(service));
			}
			Intent intent = new Intent(ACTION_SERVICES_DISCOVERED);
			intent.putExtra(EXTRA_DEVICE_ADDRESS, gatt.getDevice().getAddress());
			intent.putExtra(EXTRA_SERVICES, profiles);
			sendBroadcast(intent);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			sendCharacteristic(gatt, characteristic, characteristic.getValue(), BluetoothGatt.GATT_SUCCESS);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			sendCharacteristic(gatt, characteristic, characteristic.getValue(), status);
			mManager.commandCompleted(gatt.getDevice().getAddress());
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			mManager.commandCompleted(gatt.getDevice().getAddress());
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			mManager.commandCompleted(gatt.getDevice().getAddress());
		}
	};

	private final IDeviceCommand.Stub mBinder = new IDeviceCommand.Stub() {
		@Override
		public void scanDevices(String[] serviceUuids, int period) {
			startScan(serviceUuids, period);
		}

		@Override
		public void stopDeviceScan() {
			stopScan();
		}

		@Override
		public void connectDevice(final String address, int period) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
				return;
			}
			BluetoothDevice device = adapter.getRemoteDevice(address);
			BluetoothGatt gatt = device.connectGatt(DeviceService.this, false, mGattCallback);
			if (gatt == null) {
				return;
			}
			mManager.addDevice(address, gatt).setConnectionState(BluetoothProfile.STATE_CONNECTING);
			// A connection not made within the period is given up and reported as disconnected.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
					if (info != null && info.getConnectionState() == BluetoothProfile.STATE_CONNECTING) {
						mGattCallback.onConnectionStateChange(info.getGatt(), BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
					}
				}
			}, period);
		}

		@Override
		public void disconnectDevice(String address) {
			BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
			if (info != null) {
				info.getGatt().disconnect();
			}
		}

		@Override
		public int getConnectionState(String address) {
			BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
			return info == null ? BluetoothProfile.STATE_DISCONNECTED : info.getConnectionState();
		}

		@Override
		public void discoverServices(String address) {
			BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
			if (info != null) {
				info.getGatt().discoverServices();
			}
		}

		@Override
		public void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid, final boolean enable) {
			final BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
			final BluetoothGattCharacteristic characteristic = findCharacteristic(info, serviceUuid, characteristicUuid);
			if (characteristic == null) {
				return;
			}
			info.getGatt().setCharacteristicNotification(characteristic, enable);
			final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
			if (descriptor == null) {
				return;
			}
			mManager.queueCommand(new BTLECommand(info) {
				@Override
				public boolean execute(BTLEDeviceManager deviceManager) throws DeviceManagerException {
					descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
							: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
					return mDeviceInfo.getGatt().writeDescriptor(descriptor);
				}
			});
		}

		@Override
		public void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, final byte[] value) {
			BTLEDeviceManager.BTDeviceInfo info = mManager.getDeviceInfo(address);
			final BluetoothGattCharacteristic characteristic = findCharacteristic(info, serviceUuid, characteristicUuid);
			if (characteristic == null) {
				return;
			}
			// The value is set when the command runs, so queued writes to one characteristic
			// keep their own values.
			mManager.queueCommand(new BTLECommand(info) {
				@Override
				public boolean execute(BTLEDeviceManager deviceManager) throws DeviceManagerException {
					characteristic.setValue(value);
					return mDeviceInfo.getGatt().writeCharacteristic(characteristic);
				}
			});
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		stopScan();
		super.onDestroy();
	}

	private static BluetoothGattCharacteristic findCharacteristic(BTLEDeviceManager.BTDeviceInfo info, String serviceUuid, String characteristicUuid) {
		if (info == null) {
			return null;
		}
		BluetoothGattService service = info.getGatt().getService(UUID.fromString(serviceUuid));
		return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
	}

	private void sendCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
		Intent intent = new Intent(ACTION_CHARACTERISTIC_CHANGED);
		intent.putExtra(EXTRA_DEVICE_ADDRESS, gatt.getDevice().getAddress());
		intent.putExtra(EXTRA_SERVICE_UUID, characteristic.getService().getUuid().toString());
		intent.putExtra(EXTRA_CHARACTERISTIC_UUID, characteristic.getUuid().toString());
		intent.putExtra(EXTRA_VALUE, value);
		intent.putExtra(EXTRA_STATUS, status);
		sendBroadcast(intent);
	}

	private void startScan(String[] serviceUuids, int period) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null || !adapter.isEnabled()) {
			sendBroadcast(new Intent(ACTION_STOP_DEVICE_SCAN));
			return;
		}
		stopScan();
		mScanner = adapter.getBluetoothLeScanner();
		if (mScanner == null) {
			sendBroadcast(new Intent(ACTION_STOP_DEVICE_SCAN));
			return;
		}
		List<ScanFilter> filters = new ArrayList<ScanFilter>();
		if (serviceUuids != null) {
			for (String uuid : serviceUuids) {
				filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid)).build());
			}
		}
		mScanner.startScan(filters, new ScanSettings.Builder().build(), mScanCallback);
		mHandler.postDelayed(mStopScan, period);
	}

	private void stopScan() {
		mHandler.removeCallbacks(mStopScan);
		if (mScanner != null) {
			mScanner.stopScan(mScanCallback);
			mScanner = null;
			sendBroadcast(new Intent(ACTION_STOP_DEVICE_SCAN));
		}
	}
}
