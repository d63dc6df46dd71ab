package com.milelio.shanpao.common.tools;

import android.util.Log;

/**
 * 日志：按标签写入系统日志。
 */
public class LogX {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
