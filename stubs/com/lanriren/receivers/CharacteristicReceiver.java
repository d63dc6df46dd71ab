// Stand-in for the guanzhong band driver's com.lanriren.receivers.CharacteristicReceiver: takes
// DeviceService's characteristic broadcast and hands on the value with its service and
// characteristic (rebuilt from their UUIDs).
package com.lanriren.receivers;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanriren.deviceService.DeviceService;

import java.util.UUID;

public abstract class CharacteristicReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String serviceUuid = intent.getStringExtra(DeviceService.EXTRA_SERVICE_UUID);
		String characteristicUuid = intent.getStringExtra(DeviceService.EXTRA_CHARACTERISTIC_UUID);
		byte[] value = intent.getByteArrayExtra(DeviceService.EXTRA_VALUE);
		if (serviceUuid == null || characteristicUuid == null || value == null) {
			return;
		}
		BluetoothGattService service = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(characteristicUuid), 0, 0);
		service.addCharacteristic(characteristic);
		characteristic.setValue(value);
		onCharacteristic(intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS), service, characteristic, value,
				intent.getIntExtra(DeviceService.EXTRA_STATUS, BluetoothGatt.GATT_SUCCESS));
	}

	public abstract void onCharacteristic(String deviceAddress, BluetoothGattService service,
			BluetoothGattCharacteristic characteristic, byte[] data, int status);
}
