/*
 * Caches formatters and resource strings in static maps of soft references keyed by pattern or
 * resource id, so repeated lookups avoid rebuilding them while the collector can still free them.
 * Date formats are handed out as clones, decimal formats as shared instances, and the string and
 * color helpers read AppUtils.mAppContext.
 */
package com.milelio.libs.utils.base;

import java.lang.ref.SoftReference;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * 格式化工具
 */
public class FormatUtils {
	/**
	 * 存储，SimpleDateFormat类
	 */
	private static Hashtable<String, SoftReference<DateFormat>> sdfs = new Hashtable<String, SoftReference<DateFormat>>();

	/**
	 * 获取存储的SimpleDateFormat类
	 * 
	 * @param pattern
	 * @return
	 */
	public static DateFormat getSDF(String pattern) {
		// The soft reference lets the collector drop a cached format under memory pressure; it is
		// then rebuilt. Each caller receives its own copy of the cached format.
		SoftReference<DateFormat> d = sdfs.get(pattern);
		if (d == null || d.get() == null) {
			d = new SoftReference<DateFormat>(new SimpleDateFormat(pattern, Locale.getDefault()));
			sdfs.put(pattern, d);
		}
		DateFormat f = d.get();
		// If the collector clears the reference between the check and this read, a fresh uncached
		// format is returned instead of null.
		return (f == null) ? new SimpleDateFormat(pattern, Locale.getDefault()) : (DateFormat) f.clone();
	}

	/**
	 * 存储，DecimalFormat类
	 */
	private static Hashtable<String, SoftReference<DecimalFormat>> dfs = new Hashtable<String, SoftReference<DecimalFormat>>();

	/**
	 * 获取存储的DecimalFormat类
	 * 
	 * @param pattern
	 * @return
	 */
	public synchronized static DecimalFormat getDF(String pattern) {
		SoftReference<DecimalFormat> d = dfs.get(pattern);
		if (d == null || d.get() == null) {
			d = new SoftReference<DecimalFormat>(new DecimalFormat(pattern));
			// New decimal formats truncate toward zero: with pattern 0.00, 1.239 gives 1.23 and
			// -1.239 gives -1.23.
			d.get().setRoundingMode(RoundingMode.DOWN);
			dfs.put(pattern, d);
		}
		DecimalFormat df = d.get();
		// Unlike getSDF this returns the cached instance itself, so every caller shares it.
		return (df == null) ? new DecimalFormat(pattern) : df;
	}

	/**
	 * 存储，String类
	 */
	private static Hashtable<Integer, SoftReference<String>> strs = new Hashtable<Integer, SoftReference<String>>();

	public static String toString(int resId) {
		SoftReference<String> d = strs.get(resId);
		if (d == null || d.get() == null) {
			d = new SoftReference<String>(AppUtils.mAppContext.getResources().getString(resId));
			strs.put(resId, d);
		}
		return d.get();
	}

	public static int toColor(int resId) {
		return AppUtils.mAppContext.getResources().getColor(resId);
	}

	/**
	 * One buffer reused by every call; toStrings is synchronized so concurrent calls do not
	 * interleave into it.
	 */
	private static StringBuffer sb = new StringBuffer();

	public synchronized static String toStrings(Object... args) {
		sb.setLength(0);
		for (Object arg : args) {
			// A null argument appends the text null: toStrings("a", 1, null) gives a1null.
			sb.append(arg);
		}
		return sb.toString();
	}

	public static String format(int resId, Object... args) {
		// The resource string is the String.format pattern: a resource "%1$d items" with 3 gives
		// "3 items".
		return format(toString(resId), args);
	}

	public static String format(String fargs, Object... args) {
		return String.format(fargs, args);
	}

}
