package com.milelio.shanpao.common;

import android.location.LocationManager;

/**
 * 定位常量 GPS配置
 */
public class LocationConstants {
	/**
	 * GPS定位类型
	 */
	public static String LOCATIN_PROVIDER = LocationManager.GPS_PROVIDER;
	/**
	 * 刷新的间隔时间(毫秒为单位)
	 */
	public static long MINTIME = 10000;// 更新频率：10sec
	/**
	 * 最短移动距离(米作为单位)
	 */
	public static float MINDISTANCE = 10;
}
