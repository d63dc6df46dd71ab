package com.project.utils;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 界面工具。
 */
public class UIUtils {

	public static LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}
}
