// Stand-in for the guanzhong band driver's com.lanriren.receivers.DeviceDiscoveredRecevier: takes
// DeviceService's device-discovered broadcast and hands on the found device.
package com.lanriren.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanriren.deviceService.DeviceService;

public abstract class DeviceDiscoveredRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BluetoothDevice device = intent.getParcelableExtra(DeviceService.EXTRA_DEVICE);
		if (device != null) {
			onDeviceDiscovered(device);
		}
	}

	public abstract void onDeviceDiscovered(BluetoothDevice device);
}
