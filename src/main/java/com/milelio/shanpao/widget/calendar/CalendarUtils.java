/*
 * Static date helpers for the calendar, all computed in a fixed GMT+8 zone whatever the device
 * zone is. Dates move between epoch milliseconds and DateBean objects (year, 1-based month, day),
 * and most millisecond results are normalised to midnight. Month and week page positions are
 * mapped to dates and back, relative to a start year and month; week page 0 begins on the Sunday
 * on or before the first day of the start month. The class also gives month lengths, week padding
 * counts, period boundaries and checks against today.
 */
package com.milelio.shanpao.widget.calendar;

import android.support.annotation.NonNull;

import com.milelio.shanpao.widget.calendar.bean.DateBean;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarUtils {
    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long.
     */
    public static final long TIME_MILLIS_ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * A custom offset ID with no daylight saving, so every day is exactly TIME_MILLIS_ONE_DAY
     * long.
     */
    private static final String TIME_ZONE_BEIJING = "GMT+8";

    private CalendarUtils() {
    }

    /**
     * 获取东八区当前的时间,按照东八区计算
     *
     * @return 当前时间在东八区的天 年, 月 日
     */
    public static DateBean getCurrentDate() {
        DateBean dateBean = new DateBean();
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        dateBean.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based and DateBean months are 1-based, hence the +1 here and the -1
        // in the setters below.
        dateBean.month = calendar.get(Calendar.MONTH) + 1;
        dateBean.day = calendar.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    /**
     * 根据一个毫秒值获取东八区的日期时间对象
     *
     * @param timeInMillis 相对时间毫秒值
     * @return 东八区的日期
     */
    public static DateBean getDate(long timeInMillis) {
        DateBean dateBean = new DateBean();
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.setTime(new Date(timeInMillis));
        dateBean.year = calendar.get(Calendar.YEAR);
        dateBean.month = calendar.get(Calendar.MONTH) + 1;
        dateBean.day = calendar.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    /**
     * 获取一个dateBean,按照配置的时区转成的相对于1970年1月1日的时间.
     *
     * @param dateBean 按照东八区时间区计算
     * @return 东八区时间的相对时间毫秒值
     */
    public static long getTimeMillis(@NonNull DateBean dateBean) {
        // A new Calendar starts at the current instant, so every field below is overwritten,
        // including the time of day, to give midnight GMT+8 of the given date. Calendar is lenient
        // by default, so an out-of-range day such as 2/30 rolls into the next month instead of
        // failing.
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, dateBean.year);
        calendar.set(Calendar.MONTH, dateBean.month - 1);
        calendar.set(Calendar.DATE, dateBean.day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same result as getTimeMillis, taking separate fields instead of a DateBean.
     */
    public static long getTimeInMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取一个日期的最小时间,该时间在按照东八区计算的本月的第一天的相对时间
     *
     * @param year  年
     * @param month 月
     * @return 时间开始的相对时间
     */
    public static long getMonthMinTime(int year, int month) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取一个日期的最大的相对时间毫秒值,该时间在按照东八区计算的本月的最后一天的相对时间
     *
     * @param year  年
     * @param month 月
     * @return 时间结束的相对时间
     */
    public static long getMonthMaxTime(int year, int month) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Day 1 is set before asking for the actual maximum. Otherwise today's day of month would
        // still be pending, and on the 31st a February query would normalise into March and return
        // March's length.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 无论月初是属于上个月,还是属于本月,都应该是小于1周时间的. 这个时间对于月视图和年视图是至关重要的.
     * 这个是按照系统默认的开头为星期天计算的,即没有设置过系统语言的星期开头为星期一的,需要手动从下标1开始
     *
     * @param year  年
     * @param month 月
     * @return 显示本月日历, 周头需要的日期个数
     */
    public static int getWeekHeadCompleteDay(int year, int month) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is how many days of the
        // previous month fill the first row. A month starting on Sunday needs 0; one starting on
        // Wednesday needs 3.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day - 1;
    }

    /**
     * 月或年视图中，最后一周不足时需要补齐的时间
     */
    public static int getWeekFootCompleteDay(int year, int month) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Moves to the month's last day. A last day on Saturday (7) needs 0 padding days; one on
        // Monday (2) needs 5.
        int doMax = calendar.getActualMaximum(Calendar.DATE);
        calendar.set(Calendar.DATE, doMax);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return 7 - week;
    }

    public static long getHeadTimeMillis(int year, int month) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Steps back day - 1 days to the Sunday on or before the 1st, which starts week page 0;
        // add carries into the previous month or year when needed.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DATE, -(day - 1));
        return calendar.getTimeInMillis();
    }

    public static int getDaysByYearMonth(int month, int year) {
        Calendar calendar = Calendar.getInstance(getDefaultTimeZone());
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // roll changes only the day field and does not carry into the month, so rolling day 1 back
        // by one wraps to the last day of the same month, e.g. 29 for February in a leap year.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static DateBean getMonthViewDate(int position, int startYear, int startMonth) {
        DateBean dateBean = new DateBean();
        // Position counts months from the start month. Example: start 2015/1 and position 13 give
        // (13 + 0) / 12 + 2015 = 2016 and 13 % 12 + 1 = 2, i.e. 2016/2/1. getMonthViewPosition
        // reverses it: (2016 - 2015) * 12 + 2 - 1 = 13.
        dateBean.year = (position + startMonth - 1) / 12 + startYear;
        dateBean.month = (position + startMonth - 1) % 12 + 1;
        dateBean.day = 1;
        return dateBean;
    }

    public static int getMonthViewPosition(@NonNull DateBean dateBean, int startYear, int startMonth) {
        return (dateBean.year - startYear) * 12 + dateBean.month - startMonth;
    }

    public static DateBean getWeekViewDate(int position, int startYear, int startMonth) {
        // Each page is exactly seven days after the previous one, counted from the Sunday that
        // starts page 0; getDate turns the result back into a GMT+8 date.
        long millis = position * 7 * TIME_MILLIS_ONE_DAY + getHeadTimeMillis(startYear, startMonth);
        return getDate(millis);
    }

    public static int getWeekViewPosition(@NonNull DateBean dateBean, int startYear, int startMonth) {
        // Whole weeks between the date's midnight and page 0's Sunday; integer division drops the
        // remainder, so all seven days of a week map to the same page.
        return (int) ((CalendarUtils.getTimeMillis(dateBean) - getHeadTimeMillis(startYear, startMonth)) / 7 / TIME_MILLIS_ONE_DAY);
    }

    public static DateBean getFirstDayOfWeek(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        // Setting DAY_OF_WEEK to 1 moves to Sunday within the week as Calendar resolves it, and
        // that week's first day follows the default locale; the time of day is kept.
        c.set(Calendar.DAY_OF_WEEK, 1);
        DateBean dateBean = new DateBean();
        dateBean.year = c.get(Calendar.YEAR);
        dateBean.month = c.get(Calendar.MONTH) + 1;
        dateBean.day = c.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    public static long getFirstDayTimeOfWeek(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        // Unlike getFirstDayOfWeekMillis, this keeps the input's time of day.
        c.set(Calendar.DAY_OF_WEEK, 1);
        return c.getTimeInMillis();
    }


    public static long getFirstDayOfWeekMillis(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        c.set(Calendar.DAY_OF_WEEK, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static DateBean getLastDayOfWeek(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        // The actual maximum of DAY_OF_WEEK is 7, Saturday.
        c.set(Calendar.DAY_OF_WEEK, c.getActualMaximum(Calendar.DAY_OF_WEEK));
        DateBean dateBean = new DateBean();
        dateBean.year = c.get(Calendar.YEAR);
        dateBean.month = c.get(Calendar.MONTH) + 1;
        dateBean.day = c.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    public static long getLastDayTimeOfWeek(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        c.set(Calendar.DAY_OF_WEEK, c.getActualMaximum(Calendar.DAY_OF_WEEK));
        return c.getTimeInMillis();
    }

    public static DateBean getFirstDayOfMonth(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        DateBean dateBean = new DateBean();
        dateBean.year = c.get(Calendar.YEAR);
        dateBean.month = c.get(Calendar.MONTH) + 1;
        dateBean.day = c.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    public static long getFirstDayOfMonthMillis(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static DateBean getLastDayOfMonth(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        // The actual maximum takes month length and leap years into account.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        DateBean dateBean = new DateBean();
        dateBean.year = c.get(Calendar.YEAR);
        dateBean.month = c.get(Calendar.MONTH) + 1;
        dateBean.day = c.get(Calendar.DAY_OF_MONTH);
        return dateBean;
    }

    public static long getFirstDayOfYearMillis(long timeInMillis) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTime(new Date(timeInMillis));
        c.set(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Both sides are compared as GMT+8 dates, so the result follows that zone's day boundary, not
     * the device's.
     */
    public static boolean isCurrentDay(long timeInMillis) {
        DateBean currentDate = getCurrentDate();
        DateBean queryDate = getDate(timeInMillis);
        return currentDate.year == queryDate.year && currentDate.month == queryDate.month && currentDate.day == queryDate.day;
    }

    public static boolean isCurrentDay(@NonNull DateBean dateBean) {
        DateBean currentDate = getCurrentDate();
        return currentDate.year == dateBean.year && currentDate.month == dateBean.month && currentDate.day == dateBean.day;
    }

    /**
     * Two instants fall in the same week when getFirstDayOfWeek gives both the same Sunday date.
     */
    public static boolean isCurrentWeek(long timeInMillis) {
        DateBean currentDate = getFirstDayOfWeek(System.currentTimeMillis());
        DateBean queryDate = getFirstDayOfWeek(timeInMillis);
        return currentDate.year == queryDate.year && currentDate.month == queryDate.month && currentDate.day == queryDate.day;
    }

    /**
     * The DateBean must already be the first day of its week, since only it is compared with the
     * start of the current week.
     */
    public static boolean isCurrentWeek(@NonNull DateBean dateBean) {
        DateBean currentDate = getFirstDayOfWeek(System.currentTimeMillis());
        return currentDate.year == dateBean.year && currentDate.month == dateBean.month && currentDate.day == dateBean.day;
    }

    public static boolean isCurrentMonth(long timeInMillis) {
        DateBean currentDate = getCurrentDate();
        DateBean queryDate = getDate(timeInMillis);
        return currentDate.year == queryDate.year && currentDate.month == queryDate.month;
    }

    public static boolean isCurrentMonth(@NonNull DateBean dateBean) {
        DateBean currentDate = getCurrentDate();
        return currentDate.year == dateBean.year && currentDate.month == dateBean.month;
    }

    public static boolean isCurrentYear(long timeInMillis) {
        DateBean currentDate = getCurrentDate();
        DateBean queryDate = getDate(timeInMillis);
        return currentDate.year == queryDate.year;
    }

    public static boolean isCurrentYear(@NonNull DateBean dateBean) {
        DateBean currentDate = getCurrentDate();
        return currentDate.year == dateBean.year;
    }

    /**
     * 判断两天是否为连续的2天(本方法不判断时间的合理性)
     *
     * @param today    今天的DateBean
     * @param tomorrow 待定的DateBean
     * @return true代表连续
     */
    public static boolean isTomorrow(DateBean today, DateBean tomorrow) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        // add, unlike roll, carries over month and year ends, so 12/31 followed by 1/1 of the next
        // year counts as consecutive; the two midnight values are then compared exactly.
        c.setTimeInMillis(getTimeMillis(today));
        c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis() == getTimeMillis(tomorrow);
    }

    /**
     * 判断两天是否为连续的2天(本方法不判断时间的合理性)
     *
     * @param today     今天的DateBean
     * @param yesterday 待定的DateBean
     * @return true代表连续
     */
    public static boolean isYesterday(DateBean today, DateBean yesterday) {
        Calendar c = Calendar.getInstance(getDefaultTimeZone());
        c.setTimeInMillis(getTimeMillis(today));
        c.add(Calendar.DAY_OF_YEAR, -1);
        return c.getTimeInMillis() == getTimeMillis(yesterday);
    }

    /**
     * Builds the zone on each call; every helper goes through here, so all of them agree on GMT+8.
     */
    private static TimeZone getDefaultTimeZone() {
        return TimeZone.getTimeZone(TIME_ZONE_BEIJING);
    }
}
