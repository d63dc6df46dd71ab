package com.milelio.shanpao.ui.home.sport.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day boundaries, date text and durations, all in the default time zone. Times are milliseconds
 * unless a name says otherwise.
 */
public class DateUtils {

    /** 跑步每秒最多步数, the same limit as RunConstants.RunStrategy.MAX_STEP_RUN_PER_SECOND */
    private static final int MAX_STEP_PER_SECOND = 5;

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 当天 0 点 */
    public static long startOfTodDay() {
        return startOfDate(System.currentTimeMillis());
    }

    /** 当天 0 点, the day that the step and ad records are keyed by */
    public static long getCurrYmd() {
        return startOfTodDay();
    }

    public static long startOfDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day that holds time. */
    public static long endOfDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDate(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** 今天到现在最多能走的步数: the seconds since 0 点 at the fastest running cadence. */
    public static int getStepInSecond() {
        long seconds = (System.currentTimeMillis() - startOfTodDay()) / 1000;
        return (int) (seconds * MAX_STEP_PER_SECOND);
    }

    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return getWeek(calendar);
    }

    public static String getWeek(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    public static String long2Str(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** Seconds as the player shows them: mm:ss, or H:mm:ss from one hour on. */
    public static String timeToVideoPlayerMode(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /** 课程持续天数: the calendar days from the first start to the last, both days counted. */
    public static long trainPlanCourseDuration(long start, long end) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(startOfDate(start));
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(startOfDate(end));
        long days = 1;
        while (first.before(last)) {
            first.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }
}
