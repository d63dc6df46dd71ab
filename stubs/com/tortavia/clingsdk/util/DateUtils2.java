// Stand-in for the Cling band SDK's DateUtils2 (not in this tree): the SDK's time helpers; timestamps are seconds since the epoch.
package com.tortavia.clingsdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils2 {
    private DateUtils2() {
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getTimestamp() {
        return getCurrentTimeStamp();
    }

    public static long getDayBeginTime(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    public static long getDayStartTimeStamp(long seconds) {
        return getDayBeginTime(seconds);
    }

    public static long getTodayBeginTime() {
        return getDayBeginTime(getCurrentTimeStamp());
    }

    public static long getTodayStartTimeStamp() {
        return getTodayBeginTime();
    }

    /** daylight saving offset in effect now, in seconds */
    public static int getDstOffset() {
        TimeZone tz = TimeZone.getDefault();
        return tz.inDaylightTime(new Date()) ? tz.getDSTSavings() / 1000 : 0;
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }

    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    public static String formatTime(long seconds) {
        return format("HH:mm:ss", seconds);
    }

    public static String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    /** age in whole years from a "yyyy-MM-dd" birth date; 0 when it can't be read */
    public static int calculateAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
