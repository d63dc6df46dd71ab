// Stand-in for the guanzhong band driver's com.lanriren.command.BTLECommand: one GATT operation on
// a connected device, queued and run one at a time by BTLEDeviceManager.
package com.lanriren.command;

import com.lanriren.deviceService.BTLEDeviceManager;
import com.lanriren.exceptions.DeviceManagerException;

public abstract class BTLECommand {

	protected BTLEDeviceManager.BTDeviceInfo mDeviceInfo;

	public BTLECommand(BTLEDeviceManager.BTDeviceInfo deviceInfo) {
		mDeviceInfo = deviceInfo;
	}

	public BTLEDeviceManager.BTDeviceInfo getDeviceInfo() {
		return mDeviceInfo;
	}

	/** Starts the operation; true when it was started and its GATT callback will follow. */
	public abstract boolean execute(BTLEDeviceManager deviceManager) throws DeviceManagerException;
}
