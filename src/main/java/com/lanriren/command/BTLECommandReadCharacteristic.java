package com.lanriren.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.lanriren.deviceService.BTLEDeviceManager;
import com.lanriren.exceptions.DeviceManagerException;

/**
 * Issues one GATT characteristic read. Android allows one outstanding GATT operation per
 * connection, so a read started while another is pending returns false.
 */
public class BTLECommandReadCharacteristic extends BTLECommand {
	
	protected BluetoothGattCharacteristic mCharacteristic;

	public BTLECommandReadCharacteristic(BTLEDeviceManager.BTDeviceInfo deviceInfo, BluetoothGattCharacteristic characteristic) {
		super(deviceInfo);
		mCharacteristic = characteristic;
	}

	@Override
	public boolean execute(BTLEDeviceManager deviceManager) throws DeviceManagerException {
		// True only means the read was started. The value arrives later in onCharacteristicRead.
		return mDeviceInfo.getGatt().readCharacteristic(mCharacteristic);
	}

	@Override
	public String toString() {
		return BTLECommandReadCharacteristic.class.getSimpleName() + " addr:" + mDeviceInfo.getDeviceAddress() + " characteristic:" + mCharacteristic.getUuid();
	}
}
