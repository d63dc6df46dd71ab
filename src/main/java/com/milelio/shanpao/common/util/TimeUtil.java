package com.milelio.shanpao.common.util;

import java.util.TimeZone;

/**
 * 
 * 时间相关操作的工具类
 *
 */
public class TimeUtil {
	
	public static final long MILLIS_IN_DAY = 1000l * 60 * 60 * 24;
	
	public static final int SECONDS_IN_DAY = 60 * 60 * 24;

	
	/**
	 * 指定两个时间（秒）是否为同一天
	 * 
	 * True if millis1 and millis2 (given in seconds) are in the same day according to timezone.
	 * @param millis1
	 * @param millis2
	 */
	public static boolean isSameDayOfMillis(long millis1, long millis2) {
		// Inputs are seconds. Values beyond about 9.2e15 s overflow the long here.
		millis1 *= 1000;
		millis2 *= 1000;
		final long interval = millis1 - millis2;
		// The range check rejects pairs a day or more apart before any zone lookup.
		return interval < MILLIS_IN_DAY 
				&& interval > -MILLIS_IN_DAY
				&& toDay(millis1) == toDay(millis2);
	}

	static private long toDay(long millis) {
		// Shift to local time before dividing. At UTC+8, 57,600 s gives (57,600,000 + 28,800,000)
		// / 86,400,000 = day 1.
		return (millis + TimeZone.getDefault().getOffset(millis))
				/ MILLIS_IN_DAY;
	}
}
