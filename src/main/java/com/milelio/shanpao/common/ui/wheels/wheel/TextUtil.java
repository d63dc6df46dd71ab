package com.milelio.shanpao.common.ui.wheels.wheel;

import com.milelio.shanpao.ShanPaoApplication;

/**
 * 文本辅助类：空串判断与读取字符串资源
 */
public class TextUtil {

	/**
	 * null、空串和只有空白的串都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 从应用的资源中读取字符串
	 */
	public static String getString(int resId) {
		return ShanPaoApplication.getInstance().getString(resId);
	}
}
