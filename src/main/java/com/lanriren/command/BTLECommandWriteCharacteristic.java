package com.lanriren.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.lanriren.deviceService.BTLEDeviceManager;
import com.lanriren.exceptions.DeviceManagerException;

/**
 * Writes the value already set on the characteristic, so set it before execute. Only one GATT
 * operation may be pending per connection.
 */
public class BTLECommandWriteCharacteristic extends BTLECommand {
	
	protected BluetoothGattCharacteristic mCharacteristic;

	public BTLECommandWriteCharacteristic(BTLEDeviceManager.BTDeviceInfo deviceInfo, BluetoothGattCharacteristic characteristic) {
		super(deviceInfo);
		mCharacteristic = characteristic;
	}

	@Override
	public boolean execute(BTLEDeviceManager deviceManager) throws DeviceManagerException {
		// True only means the write was queued. Completion arrives later in onCharacteristicWrite.
		return mDeviceInfo.getGatt().writeCharacteristic(mCharacteristic);
	}

	@Override
	public String toString() {
		return BTLECommandWriteCharacteristic.class.getSimpleName() + " addr:" + mDeviceInfo.getDeviceAddress() + " characteristic:" + mCharacteristic.getUuid();
	}
}
