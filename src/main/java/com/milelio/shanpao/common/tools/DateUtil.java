/*
 * Date helpers: formatter factories fixed to English, a same-day test for stamps in seconds,
 * calendar comparisons of a moment against the current device time, and thin forwards to
 * SportUtils for formatting stamps in seconds.
 */
package com.milelio.shanpao.common.tools;

import android.annotation.SuppressLint;
import android.text.format.Time;

import com.milelio.shanpao.ShanPaoApplication;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static final String DATE_FORMAT_TEMPLATE_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String DATE_FORMAT_TEMPLATE_yyyy_MM = "yyyy-MM";
    public static final String DATE_FORMAT_TEMPLATE_yyyy_dot_MM_dot_dd = "yyyy.MM.dd";
    public static final String DATE_FORMAT_TEMPLATE_yyyy_M = "yyyy-M";

    public static final long MILLIS_IN_DAY = 1000L * 60 * 60 * 24;

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getSimpleDateFormat(String template) {
        // A new instance on each call, since SimpleDateFormat is not thread-safe; the English
        // locale keeps digits and month names independent of the device language.
        return new SimpleDateFormat(template, Locale.ENGLISH);
    }

    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat getSimpleDateFormat(int resId) throws IllegalArgumentException {
        // The pattern comes from a string resource; an invalid pattern makes SimpleDateFormat
        // throw IllegalArgumentException.
        String template = ShanPaoApplication.getInstance().getResources().getString(resId);
        return getSimpleDateFormat(template);
    }

    public static final int SECONDS_IN_DAY = 60 * 60 * 24;

    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        // Both arguments are seconds despite the name; the one-day bound is a quick reject before
        // the local day indices are compared.
        long interval = ms1 * 1000 - ms2 * 1000;
        return interval < MILLIS_IN_DAY && interval > -1L * MILLIS_IN_DAY
                && toDay(ms1 * 1000) == toDay(ms2 * 1000);
    }

    private static long toDay(long millis) {
        // Local day index: adds the default zone offset at that instant, then divides. In UTC+8, 0
        // s and 72000 s give days 0 and 1, so they are not the same day though only 20 hours
        // apart.
        return (millis + TimeZone.getDefault().getOffset(millis)) / MILLIS_IN_DAY;
    }

    public static boolean isFeature(long when) {
        Time time = new Time();
        time.set(when);

        // Compares local calendar dates only, so a later hour today is not in the future. The
        // fields must be copied before time is reset to now.
        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        return (thenYear > time.year)
                || (thenYear == time.year && thenMonth > time.month)
                || (thenYear == time.year && thenMonth == time.month && thenMonthDay > time.monthDay);
    }

    public static boolean isPast(long when) {
        Time time = new Time();
        time.set(when);

        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;

        time.set(System.currentTimeMillis());
        // True only for an earlier date; any moment earlier today returns false.
        return (thenYear < time.year)
                || (thenYear == time.year && thenMonth < time.month)
                || (thenYear == time.year && thenMonth == time.month && thenMonthDay < time.monthDay);
    }

    public static boolean isPastInMinute(long when) {
        Time time = new Time();
        time.set(when);

        int thenYear = time.year;
        int thenMonth = time.month;
        int thenMonthDay = time.monthDay;
        int thenHour = time.hour;
        int thenMinute = time.minute;

        time.set(System.currentTimeMillis());
        // Seconds are ignored, so a moment earlier in the current minute is not past.
        return (thenYear < time.year)
                || (thenYear == time.year && thenMonth < time.month)
                || (thenYear == time.year && thenMonth == time.month && thenMonthDay < time.monthDay)
                || (thenYear == time.year && thenMonth == time.month && thenMonthDay == time.monthDay && thenHour < time.hour)
                || (thenYear == time.year && thenMonth == time.month && thenMonthDay == time.monthDay && thenHour == time.hour && thenMinute < time.minute);
    }

    /** A time stamp in seconds as "yyyy.MM.dd" ("" for none). */
    public static String getYearMonthDayDot(String cc_time) {
        return SportUtils.getYearMonthDayDot(cc_time);
    }

    /** A time stamp in seconds as "yyyy-MM-dd HH:mm" ("" for none). */
    public static String getTimeYear(String cc_time) {
        return SportUtils.getTimeYear(cc_time, "yyyy-MM-dd HH:mm");
    }

    /** A time stamp in seconds as "yyyy-MM" ("" for none). */
    public static String getYearMonth(String cc_time) {
        return SportUtils.getYearMonth(cc_time);
    }

    /** "yyyy-MM-dd" as a time stamp in seconds (-1 for none). */
    public static long convertTimeToTimeStamp(String dateTime) {
        return SportUtils.convertTimeToTimeStamp(dateTime);
    }

    /** Seconds as "HH:mm:ss". */
    public static String convertSecToTime(int seconds) {
        // Hours do not wrap at 24: 90061 s gives "25:01:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
