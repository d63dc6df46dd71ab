/*
 * Static helpers for month strings and date conversions plus integer status constants. Parsing and
 * formatting go through a new SimpleDateFormat per call in the default locale, so no formatter
 * state is shared between callers. Failures never throw out of dateFormat1toDataformat2 or
 * stringDatetoLong: the first returns its input unchanged and the second returns 0, both after
 * logging. getMonthTimeString builds its text by hand and only knows the two format constants
 * declared at the top.
 */
package com.milelio.shanpao.ui.wallet.creditcard.guangda.tools;

import android.text.TextUtils;

import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreditCardStatusUtils {

    /**
     * Matches the branch in getMonthTimeString that joins year and month with string resources and
     * leaves the month unpadded.
     */
    public static final String F_TIME_CHIENESE = "yyyy年M月";

    /**
     * Matches the branch in getMonthTimeString that zero-pads the month to two digits.
     */
    public static final String F_TIME_yyyyy_MM = "yyyy-MM";

    //广大开始的时间，2018
    public static final int GUANGDA_START_YEAR = 2018;


    /**
     * 未授权/未认证
     */
    public static final int CREDIT_CARD_UNKONWN = 0;

    /***
     * 已认证
     */
    public static final int CREDIT_CARD_BOUNDED = 1;


    /***
     * 审核中
     */
    public static final int CREDIT_CARD_AUDITING = 2;


    /**
     * Status value for a failed audit, sitting between auditing (2) and unbounded (4).
     */
    public static final int CREDIT_CARD_AUDIT_FAILED = 3;

    /***
     * 未认证
     */
    public static final int CREDIT_CARD_UNBOUNDED = 4;

    /**
     * 获取当前的年份
     *
     * @return
     */
    public static int getCurrentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /***
     * 返回上个月份的年月
     * @param ymdFormat
     * @return
     */
    public static String getLastMonthTimeString(String ymdFormat) {
        // An empty or null pattern yields null rather than a formatted string.
        if (TextUtils.isEmpty(ymdFormat))
            return null;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Calendar.add moves the year back as needed, so in January the result is December of the
        // previous year.
        c.add(Calendar.MONTH, -1);
        return FormatUtils.getSDF(ymdFormat).format(c.getTime());
    }

    /**
     * 格式转化
     *
     * @param dateStr    日期字符串
     * @param oldFormart 之前的格式
     * @param newFormart 转化后的格式
     * @return
     */
    public static String dateFormat1toDataformat2(String dateStr, String oldFormart, String newFormart) {
        // Without both patterns no conversion is possible, so the input is handed back unchanged.
        if (TextUtils.isEmpty(oldFormart) || TextUtils.isEmpty(newFormart))
            return dateStr;

        Date date;
        try {
            date = stringToDate(dateStr, oldFormart);
        } catch (ParseException e) {
            SLog.e("dateFormat1toDataformat2 parse time error: " + e.getMessage());
            // On a parse failure the original string is returned, so callers cannot tell a failed
            // conversion from an unchanged one.
            return dateStr;
        }
        return dateToString(date, newFormart);
    }


    /***
     * 时间格式转化
     * @param str
     * @param fomartType
     * @return
     * @throws ParseException
     */
    public static Date stringToDate(String str, String fomartType) throws ParseException {
        // SimpleDateFormat is lenient by default and parses only a leading match, so a value like
        // month 13 rolls over and trailing text is ignored instead of failing.
        SimpleDateFormat dateFormat = new SimpleDateFormat(fomartType, Locale.getDefault());
        return dateFormat.parse(str);
    }

    /***
     * 日期转为long
     * @param date
     * @return
     */
    public static Long dateToLong(Date date) {
        // Milliseconds since the epoch; a null date throws here.
        return date.getTime();
    }

    /***
     * 日期字符串转为long
     * @param str
     * @param fomartType 日期转化之前的格式
     * @return
     */
    public static long stringDatetoLong(String str, String fomartType) {
        // Returns 0 for empty input, an empty pattern or a parse failure, so 0 must be treated as
        // "no date".
        if (TextUtils.isEmpty(fomartType) || TextUtils.isEmpty(str))
            return 0;

        Date date;
        try {
            date = stringToDate(str, fomartType);
        } catch (ParseException e) {
            SLog.e("stringDatetoLong parse time error: " + e.getMessage());
            return 0;
        }
        return dateToLong(date);
    }

    /***
     * 日期转换为字符串
     * @param date
     * @param formatType
     * @return
     */
    public static String dateToString(Date date, String formatType) {
        // Uses the default locale, so month and day names depend on the device setting.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * @param ymdFormat 格式  yyyy-MM,yyyy年M月
     * @param year      年份2018
     * @param month     月份 08
     * @return
     */
    public static String getMonthTimeString(String ymdFormat, int year, int month) {
        // Only negatives are rejected; zero passes and is formatted as given, so month 0 becomes
        // year + "-00".
        if (year < 0 || month < 0)
            return null;
        String ymd = null;
        if (F_TIME_yyyyy_MM.equals(ymdFormat)) {
            // Pads single digits: month 8 gives year + "-08", month 11 gives year + "-11".
            if (month < 10)
                ymd = year + "-0" + month;
            else
                ymd = year + "-" + month;
        } else if (F_TIME_CHIENESE.equals(ymdFormat)) {
            ymd = year + AppUtils.getResources().getString(R.string.year) + month + AppUtils.getResources().getString(R.string.month);
        }
        // Null when ymdFormat matches neither constant, including when it is null.
        return ymd;
    }


}
