// Stand-in for the guanzhong band driver's com.lanriren.deviceService.BTLEDeviceManager: keeps the
// GATT connection of each device and runs its BTLECommands one at a time, since Android allows a
// single outstanding GATT operation per connection.
package com.lanriren.deviceService;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

import com.lanriren.command.BTLECommand;
import com.lanriren.exceptions.DeviceManagerException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class BTLEDeviceManager {
	private static final String TAG = "BTLEDeviceManager";

	/** One connected (or connecting) device. */
	public static class BTDeviceInfo {
		private final String mDeviceAddress;
		private BluetoothGatt mGatt;
		private int mConnectionState;
		private final LinkedList<BTLECommand> mCommands = new LinkedList<BTLECommand>();
		private boolean mBusy;

		public BTDeviceInfo(String deviceAddress, BluetoothGatt gatt) {
			mDeviceAddress = deviceAddress;
			mGatt = gatt;
		}

		public String getDeviceAddress() {
			return mDeviceAddress;
		}

		public BluetoothGatt getGatt() {
			return mGatt;
		}

		public int getConnectionState() {
			return mConnectionState;
		}

		public void setConnectionState(int connectionState) {
			mConnectionState = connectionState;
		}
	}

	private final Map<String, BTDeviceInfo> mDevices = new HashMap<String, BTDeviceInfo>();

	public synchronized BTDeviceInfo getDeviceInfo(String address) {
		return address == null ? null : mDevices.get(address);
	}

	public synchronized BTDeviceInfo addDevice(String address, BluetoothGatt gatt) {
		BTDeviceInfo info = new BTDeviceInfo(address, gatt);
		mDevices.put(address, info);
		return info;
	}

	public synchronized BTDeviceInfo removeDevice(String address) {
		return mDevices.remove(address);
	}

	/** Queues a command and starts it when no other command of its device is pending. */
	public void queueCommand(BTLECommand command) {
		BTDeviceInfo info = command.getDeviceInfo();
		synchronized (info) {
			info.mCommands.add(command);
		}
		runNext(info);
	}

	/** Called from the GATT callback when the pending operation of a device has finished. */
	public void commandCompleted(String address) {
		BTDeviceInfo info = getDeviceInfo(address);
		if (info == null) {
			return;
		}
		synchronized (info) {
			info.mBusy = false;
		}
		runNext(info);
	}

	private void runNext(BTDeviceInfo info) {
		while (true) {
			BTLECommand command;
			synchronized (info) {
				if (info.mBusy || info.mCommands.isEmpty()) {
					return;
				}
				command = info.mCommands.removeFirst();
				info.mBusy = true;
			}
			boolean started;
			try {
				started = command.execute(this);
			} catch (DeviceManagerException e) {
				Log.w(TAG, "command failed: " + command, e);
				started = false;
			}
			if (started) {
				return;
			}
			Log.w(TAG, "command not started: " + command);
			synchronized (info) {
				info.mBusy = false;
			}
		}
	}
}
