/*
 * Timer task that, each time it runs, stops any LE scan HostMonitor has running. It then reloads
 * the stored address and, when that is non-empty, may ask the shared link utility to reconnect to
 * it.
 */
package com.veltedor.lib.service;

import com.veltedor.lib.utils.LogPut;

import java.util.TimerTask;

//重连
final class ConnectTimerTask extends TimerTask {
	private HostMonitor hostMonitor;

	ConnectTimerTask(HostMonitor hostMonitor) {
		this.hostMonitor = hostMonitor;
	}

	@Override
	public final void run() {

		LogPut.xrzPrint("==setConnectTimer===");

		if (hostMonitor.scanning) {
			hostMonitor.setScanning(false);
			hostMonitor.bluetoothAdapter
					.stopLeScan(hostMonitor.scanCallback);
		}

		hostMonitor.loadAddress();
		if (!hostMonitor.address.equals("")) {

			LogPut.xrzPrint("==setConnectTimer==flag="
					+ HostMonitor.btLinkerUtils.getReconnectFlag());

			LogPut.xrzPrint("==setConnectTimer=state=="
					+ HostMonitor.btLinkerUtils.internalInterfaceGetBleState());

			// A reconnect is requested only when the link reports no BLE connection and its
			// reconnect flag is set.
			if (!HostMonitor.btLinkerUtils.internalInterfaceGetBleState()
					&& HostMonitor.btLinkerUtils.getReconnectFlag()) {
				HostMonitor.btLinkerUtils
						.reConnectToDevice(hostMonitor.address);
			}
		}
	}
}
