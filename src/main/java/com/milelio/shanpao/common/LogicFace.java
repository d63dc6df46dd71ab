/*
 * Shares one Typeface, one path and one Timer created at class load.
 */
package com.milelio.shanpao.common;

import android.graphics.Typeface;

import java.util.Timer;

public class LogicFace {

	public static Typeface typeface;

	public static String sdPath = null;// 文件路径
	
	public static Timer timer =new Timer();
}
