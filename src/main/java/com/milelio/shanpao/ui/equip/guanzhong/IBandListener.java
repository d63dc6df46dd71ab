/*
 * Callback interface through which band events reach an implementer: connection status, time sync,
 * version, battery, the day's step totals, the day's sport and heart-rate data as JSON strings,
 * single heart-rate readings, and Bluetooth device discovery and scan end.
 */
package com.milelio.shanpao.ui.equip.guanzhong;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙连接状态监听
 */
public interface IBandListener {

	// 连接GZBand状态回调
	void onConnectionStatus(boolean connected, String info);    //true-连接成功

	// 同步设备时间回调
	void onSyncTimeSuccess();

	// 获取手环版本
	void onGetBandVersion(String bandVersion);

	// 获取电池容量
	void onGetBandBattery(int power);

	// 获取当天计步信息
	void onGetBandData(int stepCount, float kcal, float disc);

	// 获取当天运动信息（json格式）
	void onGetDaySportInfo(String sportInfoJson);

	// 获取当天心率值信息（json格式）
	void onGetDayHeartRates(String heartRatesJson);

	// 获取实时心率
	void onGetCurHeartRate(int curHeartRate);

	// 获取静息心率
	void onGetStaticHeartRate(int staticHeartRate);

	// 获取运动预警心率
	void onGetWarningHeartRate(int warningHeartRate);

	/**
	 * The only callback that carries a platform BluetoothDevice rather than a band reading.
	 */
	void onDeviceChanged(BluetoothDevice device);
	void onScanStoped();
}
