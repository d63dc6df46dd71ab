/*
 * Reacts to connection-state codes from the Bluetooth callback by driving the shared HostMonitor.
 * Code 0 reloads the saved address. If that address is non-empty, it releases the wake lock, stops
 * scanning and the timer, then starts a new scan.
 */
package com.veltedor.lib.service;

import com.veltedor.lib.bluetooth.BlueToothStateCallback;
import com.veltedor.lib.utils.LogPut;

//蓝牙连接状态回调
final class BleConnectStateListener implements BlueToothStateCallback {
	private HostMonitor hostMonitor;

	BleConnectStateListener(HostMonitor hostMonitor) {
		this.hostMonitor = hostMonitor;
	}

	@Override
	public final void getbleConnectState(int isconnect) {

		LogPut.xrzPrint("isconnect=====" + isconnect);
		if (isconnect == 0) {
			hostMonitor.loadAddress();
			LogPut.xrzPrint("==address===" + hostMonitor.address);
			if (!hostMonitor.address.equals("")) {
				hostMonitor.releaseWakeLock();
				hostMonitor.stopScanning();
				LogPut.xrzPrint("begin==search===");
				hostMonitor.stopTimer();
				hostMonitor.startScan();
			}
		} else {
			// Codes 1 and 2 both stop the timer, and 2 then restarts it with 100; any other
			// nonzero code is ignored.
			if (isconnect == 1) {// 注意timer的开关
				hostMonitor.stopTimer();
			} else if (isconnect == 2) {// 注意timer的开关
				hostMonitor.stopTimer();
				hostMonitor.startTimer(100);
			}
		}
	}
}
