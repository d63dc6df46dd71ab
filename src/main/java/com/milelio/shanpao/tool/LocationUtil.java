/*
 * Conversions for running data: metres to kilometre text, speed to pace text, and clock-style
 * durations ("mm:ss" or "hh:mm:ss") to milliseconds, a timer base, or seconds. The pace helpers
 * compute 1000 / speed, which is seconds per kilometre when speed is in metres per second, and
 * then split it into whole minutes and seconds. Each duration parser splits on ':' and weights the
 * parts by their position from the right.
 */
package com.milelio.shanpao.tool;

import android.os.SystemClock;

import java.text.DecimalFormat;

/**
 * 定位的转换工具类
 * 
 */
public class LocationUtil {
	// 1公里=1000米
	private static double kilometre = 1000;
	// 1分钟=60秒
	private static double minute = 60;

	/**
	 * 将米转换为公里
	 * 
	 * @param meter
	 * @return
	 */
	public static String meterTokilometre(double meter) {
		DecimalFormat df = new DecimalFormat("0.00");
		// DecimalFormat rounds to two decimals, so 1500 m gives "1.50".
		return df.format(meter / 1000);
	}

	/**
	 * 将速度转换为配速
	 * 
	 * @param speed
	 * @return
	 */
	public static String convertSpeed(double speed) {
		// For a speed of 3.0, seconds is 333.33, giving 5 minutes and 33 seconds, which formats as
		// "05'33\"".
		double seconds = kilometre / speed;
		int minutes = (int) (seconds / minute);
		int second = (int) (seconds % minute);
		String s = "";
		// The zero test follows the division, and 0.0 divides to Infinity without throwing; this
		// branch ignores that value. Only the exact text "0.0" matches, so -0.0 does not.
		if ("0.0".equalsIgnoreCase(speed + "")) {
			s = "00'00\"";
		} else {
			String min = "";
			// Values 0 to 9 get a leading zero, and 100 minutes or more print with all their
			// digits.
			if (minutes / 10 == 0) {
				min = "0" + minutes;
			} else {
				min = minutes + "";
			}
			String sec = "";
			if (second / 10 == 0) {
				sec = "0" + second;
			} else {
				sec = second + "";
			}
			s += min + "'" + sec + "\"";
		}
		return s;
	}

	/**
	 * 求出配速
	 * 
	 * @param speed
	 * @return
	 */
	public static String fastestFpace(double speed) {
		double seconds = kilometre / speed;
		int minutes = (int) (seconds / minute);
		int second = (int) (seconds % minute);
		String s = "";
		if ("0.0".equalsIgnoreCase(speed + "")) {
			s = "-";
		} else {

			// Unlike convertSpeed, nothing is padded here, so a speed of 3.0 gives "5分33秒".
			s += minutes + "分" + second + "秒";
		}
		return s;
	}

	/**
	 * 将00:00:00形式的时间转换为毫秒
	 * 
	 * @param strTime
	 * @return
	 */
	public static long convertStrTimeToLong(String strTime) {
		// Null returns 0, and so does a string with one part or more than three parts.
		if (strTime == null) {
			return 0;
		}
		long milliseconds = 0;
		String[] timeArry = strTime.split(":");
		if (timeArry.length == 2) {
			// For "05:30", the result is 5*60000 + 30*1000 = 330000 ms; a non-digit part makes
			// parseInt throw.
			milliseconds = Integer.parseInt(timeArry[0]) * 1000 * 60
					+ Integer.parseInt(timeArry[1]) * 1000;
		} else if (timeArry.length == 3) {
			milliseconds = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60
					+ Integer.parseInt(timeArry[1]) * 1000 * 60
					+ Integer.parseInt(timeArry[2]) * 1000;
		}
		return milliseconds;
	}

	/**
	 * 返回计时时候用到的基准时间
	 * 
	 * @param strTime
	 * @return
	 */
	public static long getBaseTime(String strTime) {
		long milliseconds = 0;
		String[] timeArry = strTime.split(":");
		if (timeArry.length == 2) {
			milliseconds = Integer.parseInt(timeArry[0]) * 1000 * 60
					+ Integer.parseInt(timeArry[1]) * 1000;
		} else if (timeArry.length == 3) {
			milliseconds = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60
					+ Integer.parseInt(timeArry[1]) * 1000 * 60
					+ Integer.parseInt(timeArry[2]) * 1000;
		}
		// Subtracting the elapsed duration from elapsedRealtime gives a base on the clock a
		// Chronometer uses, so a timer started from it shows strTime at once.
		return SystemClock.elapsedRealtime() - milliseconds;
	}

	/**
	 * For "1:02:03", the result is 3 + 2*60 + 1*3600 = 3723 seconds; strings with fewer than 2 or
	 * more than 3 parts return 0 before any parsing.
	 */
	public static int getSecondsFromDurationString(String s) {
		String[] sa = s.split(":");
		if (sa.length < 2 || sa.length > 3) {
			return 0;
		}

		int seconds = 0;
		int minutes = 0;
		int hours = 0;

		if (sa.length == 2) {
			seconds = Integer.parseInt(sa[1]);
			minutes = Integer.parseInt(sa[0]);
		} else if (sa.length == 3) {
			seconds = Integer.parseInt(sa[2]);
			minutes = Integer.parseInt(sa[1]);
			hours = Integer.parseInt(sa[0]);
		} else {
			return 0;
		}

		seconds += minutes * 60;
		seconds += hours * 3600;

		return seconds;
	}

}
