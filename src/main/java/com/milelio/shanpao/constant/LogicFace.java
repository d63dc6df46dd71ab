/*
 * Holds process-wide statics: an SD path, a typeface, and one Timer created when the class loads.
 */
package com.milelio.shanpao.constant;

import android.graphics.Typeface;

import java.util.Timer;

/**
 * 为中间层变量
 *
 */
public class LogicFace {
	public static String sdPath = null;	  //sd path
	public static Typeface typeface;
	public static Timer timer = new Timer(); //定时器

}
