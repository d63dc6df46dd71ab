package com.project.utils;

import android.util.Log;

/**
 * 赛事报名模块的日志：按标签写入系统日志。
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
