/*
 * Converts between epoch timestamps in seconds and formatted date strings, and derives calendar
 * fields from them. Most helpers format the timestamp with SimpleDateFormat in the default time
 * zone and split the yyyy-MM-dd text into parts. Callers must pass seconds, not milliseconds.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.view.utils;

import android.annotation.SuppressLint;

import cn.zendarel.library.base.util.SLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Unlike the other helpers, this is an instance method and returns milliseconds, not seconds.
     */
    public long getCurTimeLong() {

        long time = System.currentTimeMillis();

        return time;

    }

    /**
     * 获取当前日期
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurDate(String formateString) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(formateString);
        return sDateFormat.format(new java.util.Date());
    }

    /**
     * 根据时间，返回时间戳对应的日期
     *
     * @param milSecond 时间戳（秒）
     * @param formate   时间戳解析后的格式
     * @return 时间戳对应的日期
     */
    public static String getDateToString(long milSecond, String formate) {
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        // The argument is in seconds, so it is scaled to the milliseconds Date needs: 1700000000
        // becomes 1700000000000.
        Date date = new Date(milSecond * 1000);
        return sdf.format(date);
    }

    /**
     * 字符串时间转换成时间戳
     *
     * @param date   字符串时间
     * @param formate 时间格式
     * @return 时间戳（秒）
     */
    public static long getStringToDate(String date, String formate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formate);
        // If parsing fails, this current-time Date is kept and returned after logging.
        Date date2 = new Date();
        try {
            date2 = dateFormat.parse(date);
        } catch (ParseException e) {
            SLog.e(e);
        }
        // Divides milliseconds back down to seconds.
        return (int) (date2.getTime() / 1000);
    }

    public static int monthOfYear(long milSecond) {
        // Parses the month part of yyyy-MM-dd, giving 1 to 12.
        return Integer.valueOf(getDateToString(milSecond, "yyyy-MM-dd").split("-")[1]);
    }

    public static int whichYear(long milSecond) {
        return Integer.valueOf(getDateToString(milSecond, "yyyy-MM-dd").split("-")[0]);
    }

    /**
     * 获取天数
     *
     * @param curent 时间戳（秒）
     * @return 所属月份的总天数
     */
    public static int daysOfMonth(long curent) {
        int days = 0;
        String temString = getDateToString(curent, "yyyy-MM-dd");
        int year = Integer.valueOf(temString.split("-")[0]);
        String month = temString.split("-")[1];
        // Switches on the two-digit month text, so the zero-padded case labels must match the
        // yyyy-MM-dd format.
        switch (month) {
            case "01":
            case "03":
            case "05":
            case "07":
            case "08":
            case "10":
            case "12":
                days = 31;
                break;
            case "04":
            case "06":
            case "09":
            case "11":
                days = 30;
                break;
            case "02":
                // Gregorian leap rule: 2024 gives 29 days, 1900 gives 28 and 2000 gives 29.
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                    days = 29;
                else
                    days = 28;
        }
        return days;
    }

    // 计算是一周中的哪一天，用1（周日）到7（周六）来表示
    public static int dayOfWeek(long curent) {
        // Formats the timestamp three times to take the year, month and day.
        int year = Integer.valueOf(getDateToString(curent, "yyyy-MM-dd").split("-")[0]);
        int month = Integer.valueOf(getDateToString(curent, "yyyy-MM-dd").split("-")[1]);
        int day = Integer.valueOf(getDateToString(curent, "yyyy-MM-dd").split("-")[2]);
        // Calendar.getInstance starts from the current time and only the date fields are replaced;
        // the result runs from 1 for Sunday to 7 for Saturday.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Calendar months count from 0, so month 5 is stored as 4.
        cal.set(Calendar.MONTH, month - 1);
        cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, day);
        int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        return dayofweek;
    }

}
