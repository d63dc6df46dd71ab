package com.veltedor.lib.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class HostLeScanCallback implements BluetoothAdapter.LeScanCallback {
	private HostMonitor hostMonitor;

	HostLeScanCallback(HostMonitor hostMonitor) {
		this.hostMonitor = hostMonitor;
	}

	@Override
	public final void onLeScan(BluetoothDevice bleDevice, int rssi, byte[] scanRecord) {
		if (bleDevice != null) {
			if (null != HostMonitor.btLinkerUtils) {
				// Only the saved address ends the scan.
				if (bleDevice.getAddress().equals(hostMonitor.address)) {
					hostMonitor.bluetoothAdapter.stopLeScan(hostMonitor.scanCallback);
					hostMonitor.scanning = false;

					// startTimer ignores calls while a timer exists, so stopping first lets the
					// connect task run after 100 ms.
					hostMonitor.stopTimer();
					hostMonitor.startTimer(100);
				}
			}

		}
	}
}
