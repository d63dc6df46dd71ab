package com.project.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：弹出一条 Toast。
 */
public class T {

	/** duration 为 Toast 的时长参数 */
	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}
}
