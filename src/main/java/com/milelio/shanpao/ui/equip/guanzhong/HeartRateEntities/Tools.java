package com.milelio.shanpao.ui.equip.guanzhong.HeartRateEntities;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 手环数据工具类
 */

public class Tools {

	/**
	 * 字节数组转十六进制字符串（并打印）
	 */
	public static String getHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x ", b & 0xff));
		}
		String hex = sb.toString().trim();
		Log.i("Tools", hex);
		return hex;
	}

	/**
	 * 字节数组转二进制字符串，每个字节8位
	 */
	public static String hexString2binaryString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			String bits = Integer.toBinaryString(b & 0xff);
			for (int i = bits.length(); i < 8; i++) {
				sb.append('0');
			}
			sb.append(bits);
		}
		return sb.toString();
	}

	/**
	 * 当前时刻所在的15分钟时段序号（从0点起，0~95）
	 */
	public static int getCurrentDateHm() {
		Calendar calendar = Calendar.getInstance();
		return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 15;
	}

	/**
	 * 当前日期 yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

}
