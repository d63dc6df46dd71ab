/*
 * Tells whether two timestamps given in seconds fall on the same calendar day in the device's
 * default time zone.
 */
package com.milelio.shanpao.common.tools;

import java.util.TimeZone;

/**
 * 时间辅助函数
 */

public class TimeUtil {
    public final static int SECONDS_IN_DAY = 86400;
    public final static long MILLIS_IN_DAY = 1000L * SECONDS_IN_DAY;

    // arguments are in seconds
    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        final long millis1 = ms1 * 1000;
        final long millis2 = ms2 * 1000;
        final long interval = millis1 - millis2;
        return interval < MILLIS_IN_DAY && interval > -MILLIS_IN_DAY && toDay(millis1) == toDay(millis2);
    }

    private static long toDay(long millis) {
        // Shifts to local time before dividing; e.g. at UTC+8, an instant of 16:00 UTC counts as
        // the next local day.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

}
