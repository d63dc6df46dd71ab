/*
 * Turns raw sport and account numbers into display text and a few derived values: metres into
 * kilometres, fen into yuan, seconds into clock or Chinese duration text, speed into pace, epoch
 * timestamps into date patterns and relative-time phrases, and steps into distance and calories,
 * plus age estimates, a map marker bitmap and a random integer. Numbers are formatted through
 * FormatUtils.getDF with the pattern constants declared below, and many results fill
 * string-resource templates by replacing placeholders such as ##, --, HH, FF and MM. Timestamp
 * helpers differ in unit: many take epoch seconds and multiply by 1000, others take milliseconds,
 * and some overloads split on int versus long. Several methods read the system clock, the current
 * user profile or the application's resources, so their output depends on that state at call time.
 */
package com.milelio.shanpao.common.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.FormatUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.__SpannableStringBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportUtils {

    /**
     * Patterns handed to FormatUtils.getDF: df_rmb adds thousands separators, df_int_km prints no
     * decimals, df_2 always shows two decimals, df_4 always one, and df_int_time pads to at least
     * two digits, so 5 becomes 05.
     */
    private static final String df_rmb = "#,###";

    private static final String df_int_km = "#0";

    private static final String df_3 = "#.00";
    private static final String df_2 = "0.00";
    private static final String df_4 = "0.0";

    private static final String df_int_time = "#00";

    /**
     * SimpleDateFormat patterns for the toDate* helpers; each is fetched through
     * FormatUtils.getSDF rather than built here.
     */
    private static final String f_time = "yyyy-MM-dd HH:mm";
    private static final String f_time2 = "yyyy年MM月dd日 HH:mm";
    public static final String FORMAT_TIME_YYYY_M_D = "yyyy年M月d日";
    public static final String FORMAT_TIME_YYYY_M_D_HH_MM = "yyyy年M月d日-HH:mm";
    private static final String f_time4 = "MM月dd日";
    private static final String f_time41 = "MM-dd";
    private static final String f_time42 = "MM.dd";
    private static final String f_time5 = "yyyy-MM-dd HH:mm:ss";
    private static final String f_time6 = "yyyy年MM月dd日";
    private static final String f_time7 = "yyyy-MM-dd";
    private static final String f_time8 = "yyyy年MM月";
    private static final String f_time9 = "HH:mm";
    private static final String f_time10 = "HH:mm:ss";
    private static final String f_time11 = "yyyy-MM";
    private static final String f_time12 = "yyyy年MM月dd日 HH:mm:ss";
    private static final String f_time13 = "M月d日";
    private static final String f_time14 = "yyyy/MM/dd HH:mm";
    private static final String f_time15 = "yyyy.MM.dd  HH:mm";
    private static final String f_time16 = "MM月dd日 HH:mm";
    private static final String f_time17 = "MM-dd  HH:mm";

    public static final double EPSILON = 0.000001;

    /**
     * Public mutable static flag; any caller may set or read it, and it keeps its value for the
     * life of the process.
     */
    public static boolean isNeedTransformtoFeatureTab = false;

    /**
     * Thin wrappers over FormatUtils so the methods below share one entry point; toString(int) and
     * format(int, ...) take a string resource id, while toString(Object...) joins its arguments
     * through FormatUtils.toStrings.
     */
    public static DecimalFormat getDF(String key) {
        return FormatUtils.getDF(key);
    }

    public static String toString(int rid) {
        return FormatUtils.toString(rid);
    }

    public static String toString(Object... args) {
        return FormatUtils.toStrings(args);
    }

    public static String format(int rid, Object... args) {
        return FormatUtils.format(rid, args);
    }

    /**
     * Takes metres and always shows two decimals of kilometres: 4230 gives 4.23 and 5000 gives
     * 5.00.
     */
    public static String toKM(double m) {
        return FormatUtils.getDF(df_2).format(m / 1000);
    }

    /**
     * 避免出现第三位是非0，而第二位是0的情况 ，比如出现4.20公里
     */
    public static String toSmartKM(double m) {
        int x = 100;
        int y = 1000;
        // The branch is chosen from whole metres with the last digit dropped, while the text is
        // formatted from the original m. For 4200 the tens are zero but the hundreds are not, so
        // toKM2 gives 4.2; 5000 goes to toKMInt and gives 5; 4230 keeps two decimals through toKM
        // as 4.23; 4205 also counts as 4200 and prints 4.2.
        int meterInt = (int) m;
        meterInt = meterInt - meterInt % 10;
        if (meterInt % x == 0) {
            if (meterInt % y == 0) {
                return toKMInt(m);
            } else {
                return toKM2(m);
            }
        } else {
            return toKM(m);
        }
    }

    public static String toStride(double distance, double stepNum) {
        // Average distance per step with no decimals, so distance 1500 over stepNum 20 prints 75;
        // the unit follows whatever distance unit the caller passes.
        return FormatUtils.getDF(df_int_km).format(distance / stepNum);
    }

    public static String toKM2(double m) {
        return FormatUtils.getDF(df_4).format(m / 1000);
    }

    public static String toKMInt(double m) {
        return FormatUtils.getDF(df_int_km).format(m / 1000);
    }

    public static String toKMUnits(double m) {
        // Inserts toKM's two-decimal kilometres into the input_km template at its ## placeholder.
        return toString(R.string.input_km).replace("##", SportUtils.toKM(m));
    }

    public static String toStepFrequency(double step, double time) {
        // step divided by time with two decimals, so 3000 and 20 give 150.00; the rate's unit
        // follows the units the caller passes.
        return FormatUtils.getDF(df_2).format(step / time);
    }
    public static String toCash¥Int(int cash) {// 单位是分，换成整数元
        // cash is in fen: 1234 becomes 12.34 yuan and is printed with no decimals before replacing
        // ## in input_cash.
        return toString(R.string.input_cash).replace("##", FormatUtils.getDF(df_int_km).format(cash / 100.0));
    }

    public static String toCash¥Float(double cash) {
        // Same template as toCash¥Int but keeps two decimals, so 1234 fen gives 12.34.
        return toString(R.string.input_cash).replace("##", FormatUtils.getDF(df_2).format(cash / 100.0));
    }

    public static String toCash¥FloatCharity(double cash) {
        // Fills charity_input_cash instead of input_cash; cash is in fen and keeps two decimals.
        return toString(R.string.charity_input_cash).replace("##", FormatUtils.getDF(df_2).format(cash / 100.0));
    }

    public static String toCashYuanInt(int cash) {// 整数（显示元）
        // The input_yuan template uses -- as its placeholder, not ##, so this family replaces a
        // different token from the input_cash helpers.
        return toString(R.string.input_yuan).replace("--", FormatUtils.getDF(df_int_km).format(cash / 100.0));
    }

    public static String toCashYuanInt(long cash) {// 整数（显示元）
        // long overload of the same conversion for amounts past the int range; dividing by 100.0
        // keeps the division in floating point so it is never integer division.
        return toString(R.string.input_yuan).replace("--", FormatUtils.getDF(df_int_km).format(cash / 100.0));
    }

    public static String toCashYuanFloat(int cash) {// 单位是分，要换成元
        // Two-decimal yuan from fen: 1999 gives 19.99 in the input_yuan template.
        return toString(R.string.input_yuan).replace("--", FormatUtils.getDF(df_2).format(cash / 100.0));
    }

    public static String toCashYuanFloat(long cash) {//单位是分，要换成元
        return toString(R.string.input_yuan).replace("--", FormatUtils.getDF(df_2).format(cash / 100.0));
    }

    public static String toCash(double cash) {
        // Bare two-decimal yuan from fen with no template; toCash2 below does exactly the same.
        return FormatUtils.getDF(df_2).format(cash / 100.0);
    }

    public static String toCash2(double cash) {
        return FormatUtils.getDF(df_2).format(cash / 100.0);
    }

    public static String toCashDotRMB(long cash) {
        // Thousands separators and no decimals: 12345600 fen is 123456.0 yuan and prints as
        // 123,456 in input_cash_rmb.
        return toString(R.string.input_cash_rmb).replace("##", FormatUtils.getDF(df_rmb).format(cash / 100.0));
    }

    public static String toDot(long num) {
        // Groups a plain count with separators and no unit conversion, 1234567 giving 1,234,567.
        return FormatUtils.getDF(df_rmb).format(num);
    }

    public static String toCashDot¥(long cash) {
        // Grouped whole yuan in the input_cash template, unlike toCashDotRMB which fills
        // input_cash_rmb.
        return toString(R.string.input_cash).replace("##", FormatUtils.getDF(df_rmb).format(cash / 100.0));
    }

    public static String toCashKM(long cash) {
        // Two-decimal yuan from fen placed into input_cash_km.
        return toString(R.string.input_cash_km).replace("##", FormatUtils.getDF(df_2).format(cash / 100.0));
    }

    public static String toKilometer(double f) {
        // Multiplies f by 3600 before toKM divides by 1000, so f = 2.5 becomes 9000 and prints
        // 9.00; a metres-per-second input therefore comes out as kilometres per hour.
        return toKM(f * 3600.0);
    }

    /**
     * 配速
     */
    public static String toPacePerKm(double time) {
        // time is seconds per kilometre; the sign is dropped from both parts, so 305 and -305 both
        // give 5 minutes and 5 seconds.
        int f = (int) (Math.abs(time) / 60);
        int m = (int) Math.abs(time % 60);

        // The input_peisu resource holds FF and MM placeholders that receive the two-digit minutes
        // and seconds.
        String ps = toString(R.string.input_peisu);
        String f_s = FormatUtils.getDF(df_int_time).format(f);
        String m_s = FormatUtils.getDF(df_int_time).format(m);

        ps = ps.replace("FF", f_s);
        ps = ps.replace("MM", m_s);

        return ps;
    }

    public static String toSpeed(double speed) {
        return toSpeed(speed, false);
    }

    public static String toSpeed(double speed, boolean hasMax) {
        // speed is treated as metres per second and turned into seconds per kilometre: 3.5 gives
        // about 285.7 seconds, shown as 04'45". A speed FloatUtils counts as zero yields 00'00"
        // instead of dividing by zero.
        double kilometre = 1000;// 千米
        double minute = 60;// 分钟
        double seconds;//秒
        if (FloatUtils.isZero(speed)) {
            seconds = 0.0;
        } else {
            seconds = kilometre / speed;
        }
        int minutes = (int) (seconds / minute);
        int second = (int) (seconds % minute);
        // Only when hasMax is set, a pace above 9999 minutes is pinned to 9999'99" so the text
        // keeps a bounded width.
        if (hasMax) {
            if (minutes > 9999) {
                minutes = 9999;
                second = 99;
            }
        }
        // Pads single digits with a leading zero; longer values print as they are, so 125 minutes
        // stays 125.
        String min = minutes / 10 == 0 ? "0" + minutes : "" + minutes;
        String sec = second / 10 == 0 ? "0" + second : "" + second;
        return min + "'" + sec + "\"";
    }

    public static String toSpeedKmh(double speedMs) {
        // Converts metres per second to kilometres per hour with two decimals, 2.5 giving 9.00.
        return getDF(df_2).format(speedMs * 3.6);
    }

    //有汉字显示的
    public static String toSpeedCH(double speed) {
        // Same pace arithmetic as toSpeed without the hasMax cap, labelled with 分 and 秒 instead of
        // quote marks.
        double kilometre = 1000;// 千米
        double minute = 60;// 分钟
        double seconds;//秒
        if (FloatUtils.isZero(speed)) {
            seconds = 0.0;
        } else {
            seconds = kilometre / speed;
        }
        int minutes = (int) (seconds / minute);
        int second = (int) (seconds % minute);

        String min = minutes / 10 == 0 ? "0" + minutes : "" + minutes;
        String sec = second / 10 == 0 ? "0" + second : "" + second;
        return min + "分" + sec + "秒";
    }

    public static String toCal(int cal) {
        // Puts the raw integer into the ## slot of input_cal with no number pattern applied.
        return toString(R.string.input_cal).replace("##", String.valueOf(cal));
    }

    public static String toTimer(int miao) {
        return toTimer(miao, false);
    }

    public static String toTimer(int miao, boolean hasMax) {
        // miao is a duration in seconds split into hours, minutes and seconds: 3725 gives 1 h, 2
        // min, 5 s, printed as 01, 02 and 05 into the HH, FF and MM slots of input_time. Hours are
        // not wrapped at 24 or capped at 99, so 360000 gives 100.
        int h = miao / 3600;
        int h_y = miao % 3600;
        int f = h_y / 60;
        int m = h_y % 60;
        // With hasMax, more than 9999 hours shows as 9999:99:99 for display.
        if (hasMax) {
            if (h > 9999) {
                h = 9999;
                f = 99;
                m = 99;
            }
        }
        String time = toString(R.string.input_time);
        String h_s = FormatUtils.getDF(df_int_time).format(h);
        String f_s = FormatUtils.getDF(df_int_time).format(f);
        String m_s = FormatUtils.getDF(df_int_time).format(m);

        time = time.replace("HH", h_s);
        time = time.replace("FF", f_s);
        time = time.replace("MM", m_s);

        return time;
    }

    public static String toTimerHM(int miao, boolean hasMax) {
        // Hours and minutes only, filled into input_time2; leftover seconds are dropped rather
        // than rounded, so 3659 still shows 01 and 00.
        int h = miao / 3600;
        int h_y = miao % 3600;
        int f = h_y / 60;
        if (hasMax) {
            if (h > 9999) {
                h = 9999;
                f = 99;
            }
        }
        String time = toString(R.string.input_time2);
        String h_s = FormatUtils.getDF(df_int_time).format(h);
        String f_s = FormatUtils.getDF(df_int_time).format(f);
        time = time.replace("HH", h_s);
        time = time.replace("FF", f_s);
        return time;
    }


    public static String toTimerZh(int miao) {
        // Builds text only for parts greater than zero, so 3605 gives hours and seconds with no
        // minutes part, and 0 or any negative input returns an empty string.
        int h = miao / 3600;
        int h_y = miao % 3600;
        int f = h_y / 60;
        int m = h_y % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append(toString(R.string.sp_im_hour));
        }
        if (f > 0) {
            sb.append(f).append(toString(R.string.sp_im_minute2));
        }
        if (m > 0) {
            sb.append(m).append(toString(R.string.sp_im_second));
        }
        return sb.toString();
    }

    public static String toTimerZhSimple(int miao) {
        // Same split as toTimerZh, but the hour and minute labels come from R.string.hour and
        // R.string.minute.
        int h = miao / 3600;
        int h_y = miao % 3600;
        int f = h_y / 60;
        int m = h_y % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append(toString(R.string.hour));
        }
        if (f > 0) {
            sb.append(f).append(toString(R.string.minute));
        }
        if (m > 0) {
            sb.append(m).append(toString(R.string.sp_im_second));
        }
        return sb.toString();
    }

    public static String toTimer2(int miao) {
        // Chinese duration text that skips zero parts: 3725 gives 1小时2分钟5秒 and 0 gives an empty
        // string. Unlike toTimerZh the test is != 0, so negative parts still print.
        int h = miao / 3600;
        int h_y = miao % 3600;
        int f = h_y / 60;
        int m = h_y % 60;
        String h1 = "";
        String f1 = "";
        String m1 = "";
        if (h != 0) {
            h1 = h + "小时";
        }
        if (f != 0) {
            f1 = f + "分钟";
        }
        if (m != 0) {
            m1 = m + "秒";
        }
        return h1 + f1 + m1;
    }


    public static String toTimer2(long miao) {
        // long version of toTimer2 for durations beyond the int range.
        long h = miao / 3600;
        long h_y = miao % 3600;
        long f = h_y / 60;
        long m = h_y % 60;
        String h1 = "";
        String f1 = "";
        String m1 = "";
        if (h != 0) {
            h1 = h + "小时";
        }
        if (f != 0) {
            f1 = f + "分钟";
        }
        if (m != 0) {
            m1 = m + "秒";
        }
        return h1 + f1 + m1;
    }

    public static String toTwo(long miao) {
        String h1 = "";
        // Pads values below 10 with one leading zero; 7 gives 07 and 42 stays 42.
        if (miao < 10) {
            h1 = "0" + miao;
        } else {
            h1 = String.valueOf(miao);
        }
        return h1;
    }

    public static String toDate0(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time5);
        // time is epoch seconds and is multiplied by 1000 because Date takes milliseconds.
        return format.format(new Date(time * 1000));
    }

    /**
     * 慈善基金中的购买时间显示
     *
     * @param time
     */
    public static String toDateCharity(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time12);
        return format.format(new Date(time * 1000));
    }


    public static String toDate00(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time5);
        // Unlike toDate0, time here is already in milliseconds.
        return format.format(new Date(time));
    }

    public static String toDateYMD(int time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time6);
        // The int overload takes seconds and widens to long before multiplying, since an int times
        // 1000 overflows for anything above 2147483 seconds; the long overload below takes
        // milliseconds, so which overload the argument's type selects decides the unit.
        return format.format(new Date((long) time * 1000));
    }

    public static String toDateYMD(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time6);
        // Milliseconds, not seconds, unlike the int overload above.
        return format.format(new Date(time));
    }

    public static String toDateMDHM(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time17);
        // Seconds in; month-day and hour-minute out with two spaces between them.
        return format.format(new Date(time * 1000));
    }

    public static String toDateYM(int time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time8);
        return format.format(new Date((long) time * 1000));
    }

    public static String toDateHM(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time9);
        // Seconds in; only the hour and minute of that moment are shown.
        return format.format(new Date(time * 1000));
    }

    public static String toDateMD(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time4);
        // Seconds in; toDateMD3 below uses the unpadded month and day variant of this pattern.
        return format.format(new Date(time * 1000));
    }

    public static String toDateMD3(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time13);
        return format.format(new Date(time * 1000));
    }

    public static DateFormat getMDDateFormat(){
       // Builds a new SimpleDateFormat on every call, so each caller owns its instance instead of
       // using the FormatUtils lookup.
       return new SimpleDateFormat(f_time4);
    }

    public static String toDateMD_(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time41);
        return format.format(new Date(time * 1000));
    }

    public static String toDateMD2(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time42);
        return format.format(new Date(time * 1000));
    }

    public static String formatTime(String template, long timeInSecond) {
        // template is any SimpleDateFormat pattern; timeInSecond is multiplied by 1000 for Date.
        SimpleDateFormat format = FormatUtils.getSDF(template);
        return format.format(new Date(timeInSecond * 1000));
    }

    public static String toDateY_M_D(int time) {
        // The int overload takes seconds and the long overload below takes milliseconds.
        SimpleDateFormat format = FormatUtils.getSDF(f_time7);
        return format.format(new Date((long) time * 1000));
    }

    public static String toDateY_M_D(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time7);
        return format.format(new Date(time));
    }

    public static String toDate1(int time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time);
        // Same int-seconds versus long-milliseconds split as toDateY_M_D; the long overload's
        // parameter named second is passed to Date unchanged, as milliseconds.
        return format.format(new Date((long) time * 1000));
    }

    public static String toDate15(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time15);
        // Seconds in, multiplied by 1000 for Date.
        return format.format(new Date(time*1000));
    }

    public static String toDate1(long second) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time);
        return format.format(new Date(second));
    }

    public static String toDate2(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time2);
        // Milliseconds in; the int overload further down takes seconds.
        return format.format(new Date(time));
    }

    public static String toDate14(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time14);
        // Milliseconds in, slash-separated date with hour and minute.
        return format.format(new Date(time));
    }

    public static String toDate16(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time16);
        // Milliseconds in, month and day with Chinese labels plus hour and minute.
        return format.format(new Date(time));
    }

    public static String toDate2(int time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time2);
        // Seconds in, widened to long before multiplying to avoid int overflow.
        return format.format(new Date((long) time * 1000));
    }

    public static String toDate3(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time10);
        // Seconds in; the output is the clock time of that moment, not a duration.
        return format.format(new Date(time * 1000));
    }

    public static String toDateYearMouth(long time) {
        SimpleDateFormat format = FormatUtils.getSDF(f_time11);
        // Milliseconds in, year and month only.
        return format.format(new Date(time));
    }

    public static String toMonthDay(int month, int day) {
        // Passes month and day as arguments to the input_month_day resource through
        // FormatUtils.format.
        return format(R.string.input_month_day, month, day);
    }

    public static String toMonthYear(int month, int year) {
        return format(R.string.input_month_year, month, year);
    }

    public static String toMonth(int month) {
        return format(R.string.input_month, month);
    }

    public static CharSequence toPeiSu(double speed) {
        // A speed FloatUtils counts as zero returns the lab_peisu text; otherwise the same
        // metres-per-second to pace arithmetic as toSpeed applies, so 2.5 gives 400 seconds,
        // filled in as 06 and 40.
        if (FloatUtils.isZero(speed)) {
            return toString(R.string.lab_peisu);
        }
        double kilometer = 1000;// 千米
        double minute = 60;// 分钟
        double seconds = kilometer / speed;// 秒

        int f = (int) (seconds / minute);
        int m = (int) (seconds % minute);

        String ps = toString(R.string.input_peisu);
        String f_s = FormatUtils.getDF(df_int_time).format(f);
        String m_s = FormatUtils.getDF(df_int_time).format(m);

        ps = ps.replace("FF", f_s);
        ps = ps.replace("MM", m_s);

        return ps;
    }

    public static String toRank(int rank) {
        // Both 0 and -1 mean no rank and give an empty string; every other value, other negatives
        // included, prints as is.
        if (rank == 0 || rank == -1) {
            return "";
        }
        return String.valueOf(rank);
    }

    /**
     * Keeps one decimal, cut toward zero.
     */
    public static double to1Decimal(double decimal) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.39 becomes 2.3
        // and -2.39 becomes -2.3 without binary rounding noise.
        return BigDecimal.valueOf(decimal).setScale(1, RoundingMode.DOWN).doubleValue();
    }

    public static String convertTimeToString(int now, int dateTime, int fitime) {
        // All arguments are epoch seconds. Before the signup deadline dateTime the countdown runs
        // to that deadline; once now reaches it, the countdown switches to fitime, where 0 means
        // no end time. The gap is shown in the largest whole unit: 90000 seconds gives 1 day, 7200
        // gives 2 hours and 59 gives the under-one-minute text.
        String startStr = "离报名截止";
        if (now >= dateTime) {
            //报名已截止，改为按结束时间计算
            dateTime = fitime;
            startStr = "离活动结束";
            if (fitime == 0) {
                return "活动时间不限";
            }
            if (now >= fitime) {
                return "活动已结束";
            }
        }

        // Integer division truncates, so 86399 seconds counts as 23 hours rather than 1 day.
        int cha = dateTime - now;
        int day = cha / (60 * 60 * 24);
        if (day < 1) {//小于一天
            int hour = cha / (60 * 60);
            if (hour < 1) {
                int minute = cha / (60);
                if (minute < 1) {
                    //小于一分钟
                    return startStr + "小于1分钟";
                } else {
                    return startStr + "还剩" + minute + "分钟";
                }
            } else {
                return startStr + "还剩" + hour + "小时";
            }
        } else {
            return startStr + "还剩" + day + "天";
        }

    }

    /**
     * 计算剩余时间
     *
     * @param now         当前时间
     * @param finish_time 结束时间
     * @return string d天、h小时或m分钟
     */
    public static String TimeConversion(int now, int finish_time) {
        // finish_time minus now, in seconds, shown in one unit. The tests are strict, so exactly
        // 86400 falls to the hour branch as 24小时 and exactly 3600 to the minute branch as 60分钟. A
        // past finish_time gives a negative count floored by Rounding, so -30 becomes -1分钟.
        String halfway;
        int time_difference = finish_time - now;
        if (time_difference > 3600 * 24) {//如果大于一天 求出他有多少天
            int day = Rounding(time_difference, 3600 * 24);
            halfway = day + "天";
            return halfway;
        } else if (time_difference > 3600) {// 当时间的差小于一天 大于一小时 就显示小时 如果都小于 就显示分
            int houi = Rounding(time_difference, 3600);

            halfway = houi + "小时";
            return halfway;
        } else {
            int minutes = Rounding(time_difference, 60);
            halfway = minutes + "分钟";
            return halfway;
        }

    }


    /**
     * 将传过来的时间差（秒）转化成 天:时:分:秒 或 时:分:秒
     *
     * @return string HH:CC:SS
     */
    public static String TimeConversions(int time_difference) {
        String halfway;
        if (time_difference > 3600 * 24) {//如果大于一天 求出他有多少天
            // Each unit floors what is left after the larger units: 90061 gives 1 day, the
            // remaining 3661 gives 1 hour, the remaining 61 gives 1 minute and 1 second, printed
            // 01:01:01:01.
            int day = Rounding(time_difference, 3600 * 24);
            int hou = Rounding(time_difference - 3600 * 24 * day, 3600);//除去天的时间,这个为小时
            int min = Rounding(time_difference - 3600 * 24 * day - hou * 3600, 60);//除去时分的时间,这个为分
            int second = time_difference - 3600 * 24 * day - hou * 3600 - min * 60;

            String day1 = day < 10 ? "0" + day : String.valueOf(day);
            String hou1 = hou < 10 ? "0" + hou : String.valueOf(hou);
            String min1 = min < 10 ? "0" + min : String.valueOf(min);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);

            halfway = day1 + ":" + hou1 + ":" + min1 + ":" + second1;
            return halfway;
        }
        //如果不小于1小时求出有多少小时
        else if (time_difference >= 3600) {
            // The day test above is strict, so exactly 86400 lands here and prints 24:00:00.
            int houi = Rounding(time_difference, 3600);//多少个小时
            int min = Rounding(time_difference - houi * 3600, 60);//多少个分钟
            int second = time_difference - houi * 3600 - min * 60;
            String hou1 = houi < 10 ? "0" + houi : String.valueOf(houi);
            String min1 = min < 10 ? "0" + min : String.valueOf(min);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);

            halfway = hou1 + ":" + min1 + ":" + second1;
            return halfway;
        }
        //如果不小于一分钟 求出有多少分钟
        else if (time_difference >= 60) {
            int minutes = Rounding(time_difference, 60);
            int second = time_difference - minutes * 60;
            String min1 = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);

            halfway = "00:" + min1 + ":" + second1;
            return halfway;
        }
        //否则不足一分钟 即为秒
        else {
            // Below one minute only the seconds vary; 7 gives 00:00:07.
            String second1 = time_difference < 10 ? "0" + time_difference : String.valueOf(time_difference);
            halfway = "00:00:" + second1;
        }


        return halfway;

    }

    public static SpannableString TimeConversions(int time_difference, Context context) {
        CharSequence halfway;
        // Spanned version of the countdown: every number is appended with the live_chat_nickname
        // colour and every unit word with skin_title_background, each as its own span through
        // __SpannableStringBuilder. The thresholds are strict, and the two shorter branches print
        // a single 0 for the empty hour part rather than 00.
        __SpannableStringBuilder builder = new __SpannableStringBuilder();
        if (time_difference > 3600 * 24) {//如果大于一天 求出他有多少天
            int day = Rounding(time_difference, 3600 * 24);
            int hou = Rounding(time_difference - 3600 * 24 * day, 3600);//除去天的时间,这个为小时
            int min = Rounding(time_difference - 3600 * 24 * day - hou * 3600, 60);//除去时分的时间,这个为分
            int second = time_difference - 3600 * 24 * day - hou * 3600 - min * 60;

            String day1 = day < 10 ? "0" + day : String.valueOf(day);
            String hou1 = hou < 10 ? "0" + hou : String.valueOf(hou);
            String min1 = min < 10 ? "0" + min : String.valueOf(min);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);
            builder.append(day1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 天 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(hou1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(min1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(second1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            halfway = builder.build();
        }
        //如果大于1小时求出有多少小时
        else if (time_difference > 3600) {
            int houi = Rounding(time_difference, 3600);//多少个小时
            int min = Rounding(time_difference - houi * 3600, 60);//多少个分钟
            int second = time_difference - houi * 3600 - min * 60;
            String hou1 = houi < 10 ? "0" + houi : String.valueOf(houi);
            String min1 = min < 10 ? "0" + min : String.valueOf(min);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);
            builder.append(hou1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(min1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(second1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            halfway = builder.build();
        }
        //如果大于一分钟 求出有多少分钟
        else if (time_difference > 60) {
            int minutes = Rounding(time_difference, 60);
            int second = time_difference - minutes * 60;
            String min1 = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);

            builder.append(String.valueOf(0), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(min1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(second1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));

            halfway = builder.build();
        }
        //否则不足一分钟 即为秒
        else {
            builder.append(String.valueOf(0), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(String.valueOf(0), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(time_difference < 10 ? "0" + time_difference : String.valueOf(time_difference), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            halfway = builder.build();
        }

        // The cast needs build() to hand back a SpannableString; any other CharSequence type would
        // throw ClassCastException here.
        return (SpannableString) halfway;

    }

    public static SpannableString TimeConversions2(int time_difference, Context context) {
        CharSequence halfway;
        // Like the spanned TimeConversions but with >= thresholds and 00 for empty hour and minute
        // parts, so exactly 3600 prints 01 小时 00 分钟 00 秒 and exactly 86400 prints 01 天 00 小时 00 分钟
        // 00 秒.
        __SpannableStringBuilder builder = new __SpannableStringBuilder();
        if (time_difference >= 3600 * 24) {//如果不小于一天 求出他有多少天
            int day = Rounding(time_difference, 3600 * 24);
            int hou = Rounding(time_difference - 3600 * 24 * day, 3600);//除去天的时间,这个为小时
            int min = Rounding(time_difference - 3600 * 24 * day - hou * 3600, 60);//除去时分的时间,这个为分
            int second = time_difference - 3600 * 24 * day - hou * 3600 - min * 60;

            String day1 = day < 10 ? "0" + day : String.valueOf(day);
            String hou1 = hou < 10 ? "0" + hou : String.valueOf(hou);
            String min1 = min < 10 ? "0" + min : String.valueOf(min);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);
            builder.append(day1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 天 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(hou1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(min1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(second1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            halfway = builder.build();
        }
        //如果不小于1小时求出有多少小时
        else if (time_difference >= 3600) {
            int houi = Rounding(time_difference, 3600);//多少个小时
            int min = Rounding(time_difference - houi * 3600, 60);//多少个分钟
            int second = time_difference - houi * 3600 - min * 60;
            String hou1 = houi < 10 ? "0" + houi : String.valueOf(houi);
            String min1 = min < 10 ? "0" + min : String.valueOf(min);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);
            builder.append(hou1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(min1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(second1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            halfway = builder.build();
        }
        //如果不小于一分钟 求出有多少分钟
        else if (time_difference >= 60) {
            int minutes = Rounding(time_difference, 60);
            int second = time_difference - minutes * 60;
            String min1 = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            String second1 = second < 10 ? "0" + second : String.valueOf(second);

            builder.append("00", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(min1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(second1, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));

            halfway = builder.build();
        }
        //否则不足一分钟 即为秒
        else {
            // Under one minute only the seconds vary, so 9 prints 00 小时 00 分钟 09 秒.
            builder.append("00", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 小时 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append("00", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 分钟 ", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            builder.append(time_difference < 10 ? "0" + time_difference : String.valueOf(time_difference), new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_nickname)));
            builder.append(" 秒", new ForegroundColorSpan(ContextCompat.getColor(context, R.color.skin_title_background)));
            halfway = builder.build();
        }

        return (SpannableString) halfway;
    }

    /**
     * 相除后向下取整
     *
     * @param divisor  被除数
     * @param dividend 除数
     */
    public static int Rounding(int divisor, int dividend) {
        // Floors rather than truncates, which differs for negatives: Rounding(-30, 60) is -1 while
        // -30 / 60 in int arithmetic is 0. A zero dividend gives an infinite or NaN double, which
        // the int cast turns into Integer.MAX_VALUE, Integer.MIN_VALUE or 0 instead of throwing.
        return (int) Math.floor(divisor / (double) dividend);
    }

    public static String convertTimeToString2(int dateTime) {
        // Reads the clock, so results change between calls; dateTime is an epoch second and the
        // elapsed time is measured back from now.
        int now = (int) (System.currentTimeMillis() / 1000);
        int cha = now - dateTime;
        int day = cha / (60 * 60 * 24);
        // Within the first day the text uses elapsed minutes or hours: 59 seconds gives 刚刚 and
        // 7300 seconds gives 2小时前.
        if (day < 1) {//小于一天
            int hour = cha / (60 * 60);
            if (hour < 1) {
                int minute = cha / (60);
                if (minute < 1) {
                    //小于一分钟
                    return "刚刚";
                } else {
                    return minute + "分钟前";
                }
            } else {
                return hour + "小时前";
            }

        } else if (day <= 30) {
            // Between 1 and 30 elapsed days the text counts calendar days in the default time zone
            // rather than 24-hour blocks, so 25 hours that cross two midnights read as 2天前.
            Calendar ago = Calendar.getInstance();
            ago.setTimeInMillis((long) dateTime * 1000);
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis((long) now * 1000);
            // When the month changes, the length of each earlier month is added. For example, day
            // 30 of a 31-day month to day 2 of the next gives 2 - 30 + 31 = 3, shown as "3天前".
            int naturalDay = today.get(Calendar.DAY_OF_MONTH) - ago.get(Calendar.DAY_OF_MONTH);
            // The cursor starts on the first day of ago's month and steps one month at a time
            // until it reaches today's month, adding each passed month's actual length, which also
            // covers year changes and February.
            Calendar cursor = (Calendar) ago.clone();
            cursor.set(Calendar.DAY_OF_MONTH, 1);
            while (cursor.get(Calendar.YEAR) != today.get(Calendar.YEAR)
                    || cursor.get(Calendar.MONTH) != today.get(Calendar.MONTH)) {
                naturalDay += cursor.getActualMaximum(Calendar.DAY_OF_MONTH);
                cursor.add(Calendar.MONTH, 1);
            }
            // One calendar day reads as 昨天; more than 30, possible when cha is under 31 days but
            // the dates are 31 apart, falls back to the date text.
            if (naturalDay == 1) {
                return "昨天";
            } else if (naturalDay > 30) {
                return toDateY_M_D(dateTime);
            }
            return naturalDay + "天前";
        } else {
            // dateTime is an int, so the seconds overload of toDateY_M_D is chosen.
            return toDateY_M_D(dateTime);
        }
    }

    /**
     * num 转 x.x万
     *
     * @param num
     * @param zero
     */
    public static String convertNumToString2(int num, String zero) {
        // A non-empty zero text replaces 0. Values above 10000 are shown in ten-thousands with two
        // decimals, 15000 giving 1.50万, while exactly 10000 and below print as plain integers.
        if (num == 0 && !TextUtils.isEmpty(zero)) {
            return zero;
        }
        if (num > 10000) {
            return getDF(df_2).format(num / 10000.0f) + "万";
        }
        return num + "";
    }


    /**
     * 将时间转换成和当前时间做比较 如：n天前
     */
    public static String convertTimeToString3(int dateTime) {
        // Maps the seconds since dateTime to fixed buckets: most ranges print a set label, such as
        // 30分钟前 for anything from 1801 to 3600 seconds, and only the 1 to 10 minute, 3 to 24 hour
        // and 1 to 10 day ranges print a floored count. Upper bounds are inclusive, so exactly 600
        // seconds gives 10分钟前 from the minute branch; 60 seconds or less, and any future dateTime,
        // give 刚刚.
        String time = "";

        int now = (int) (System.currentTimeMillis() / 1000);//系统时间
        int src = now - dateTime;//耗时
        //大于10天的
        if (src > 3600 * 24 * 10) {
            time = "10天前";
        }
        //一天至十天
        else if (src > 60 * 60 * 24 && src < 3600 * 24 * 10 + 1) {
            int src2 = (int) Math.floor((double) src / (3600 * 24));
            time = src2 + "天前";
        }
        //三小时至一天
        else if (src > 60 * 60 * 3 && src < 60 * 60 * 24 + 1) {
            int hours = (int) Math.floor((double) src / (3600));
            time = hours + "小时前";
        }
        //两小时
        else if (src > 60 * 60 * 2 && src < 60 * 60 * 3 + 1) {
            time = "2小时前";
        }
        //一小时
        else if (src > 60 * 60 && src < 60 * 60 * 2 + 1) {
            time = "1小时前";
        }

        //半小时至一小时
        else if (src > 60 * 30 && src < 60 * 60 + 1) {
            time = "30分钟前";
        }
        //十五分钟前
        else if (src > 60 * 15 && src < 60 * 30 + 1) {
            time = "15分钟前";
        }
        //十分钟前
        else if (src > 60 * 10 && src < 60 * 15 + 1) {
            time = "10分钟前";
        }

        //一分钟至十分钟间
        else if (src > 60 && src < 60 * 10 + 1) {
            int src2 = (int) Math.floor((double) src / 60);
            time = src2 + "分钟前";
        }

        //几秒至一分钟间
        else {
            time = "刚刚";
        }
        return time;
    }

    public static String getKm(int km) {
        // km is compared against metre thresholds: 2500 gives 2公里以内 by flooring to whole
        // kilometres, 350 gives 500米以内, and any value below 100, negatives included, gives 100米以内.
        String str = "";
        if (km > 1000000) {
            str = "1000公里以外";
        } else if (km > 1000 + 1 && km < 1000000) {
            int mykm = (int) Math.floor((double) km / 1000);
            str = mykm + "公里以内";
        } else if (km > 500 + 1 && km < 1000) {
            str = "1000米以内";
        } else if (km > 200 + 1 && km < 500) {
            str = "500米以内";
        } else if (km > 100 + 1 && km < 200) {
            str = "200米以内";
        } else if (km < 100) {
            str = "100米以内";
        }
        return str;
    }


    /**
     * 慈善信息显示时间
     */
    public static String getCharityDay(long time) {
        // time is an epoch second; a value already in the past reads as 永久.
        long start_time = System.currentTimeMillis() / 1000;//获得当前的系统时间
        if (time < start_time) {
            return "永久";
        }

        time = time - start_time;

        // The remaining seconds are split into whole days, hours and minutes: 5400 gives 0 days, 1
        // hour and 30 minutes, shown as 1时30分, while any full day switches to the day text and
        // leaves hours and minutes out.
        long day = time / 60 / 60 / 24;
        long hour = (time - day * 24 * 60 * 60) / 60 / 60;
        long min = (time - 24 * day * 60 * 60 - hour * 60 * 60) / 60;
        if (day == 0) {

            if (hour == 0) {
                return min + "分";
            } else {
                return hour + "时" + min + "分";
            }
        } else {
            return day + "天时";
        }
    }

    public static String toWan(int fen) {
        // fen are cents, so 1000000 fen is 10000 yuan, one 万. Above that the amount is shown in 万
        // with two decimals, 2500000 giving 2.50万; up to and including it, toCash prints yuan, so
        // 1000000 gives 10000.00元.
        double w = fen / 1000000.0;
        if (w > 1d) {
            return FormatUtils.getDF(df_2).format(w) + "万";
        }
        return SportUtils.toCash(fen) + "元";
    }

    public static String toWanNum(int num) {
        // Counts above 10000 fill live_people_counts with the count in ten-thousands, 25000 giving
        // 2.50; others pass the raw int to live_people_count.
        double w = num / 10000.0;
        if (w > 1d) {
            return format(R.string.live_people_counts, FormatUtils.getDF(df_2).format(w));
        }
        return format(R.string.live_people_count, num);
    }

    public static String toHotWanNum(int num) {
        // Same split as toWanNum, using the live_hot_nums and live_hot_num resources.
        double w = num / 10000.0;
        if (w > 1d) {
            return format(R.string.live_hot_nums, FormatUtils.getDF(df_2).format(w));
        }
        return format(R.string.live_hot_num, num);
    }


    /**
     * 将时间转换成时间戳 精确到天
     */
    @SuppressLint("SimpleDateFormat")
    public static long convertTimeToTimeStamp(String dateTime) {
        // Empty input gives -1, an unparsable string is logged and gives 0, and a valid yyyy-MM-dd
        // gives the epoch seconds of that day's start in the default time zone.
        if (TextUtils.isEmpty(dateTime)) {
            return -1;
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse(dateTime);
        } catch (ParseException e) {
            SLog.e(e);
        }
        return date == null ? 0 : (date.getTime() / 1000);
    }


    //时间戳获取日期
    public static String getTimeYear(String cc_time, String format) {
        String re_StrTime = "";
        // cc_time is epoch seconds as text; empty text or the literal 0 gives an empty string.
        // Text that is not a number makes Long.parseLong throw NumberFormatException, which is not
        // caught here.
        if (!TextUtils.isEmpty(cc_time) && !"0".equals(cc_time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long lcc_time = Long.parseLong(cc_time) * 1000;
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    //时间戳获取时间
    public static String getTime(String cc_time) {
        String re_StrTime = "";
        // Same guard and seconds-to-milliseconds step as getTimeYear with a fixed HH:mm:ss
        // pattern.
        if (!TextUtils.isEmpty(cc_time) && !"0".equals(cc_time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            long lcc_time = Long.parseLong(cc_time) * 1000;
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    //时间戳获取日期
    public static String getYearMonthDay(String cc_time) {
        String re_StrTime = "";
        // Same guard and conversion as getTimeYear with a fixed yyyy-MM-dd pattern.
        if (!TextUtils.isEmpty(cc_time) && !"0".equals(cc_time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long lcc_time = Long.parseLong(cc_time) * 1000;
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    //时间戳获取年月
    public static String getYearMonth(String cc_time) {
        String re_StrTime = "";
        // Same guard and conversion as getTimeYear with a fixed yyyy-MM pattern.
        if (!TextUtils.isEmpty(cc_time) && !"0".equals(cc_time)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            long lcc_time = Long.parseLong(cc_time) * 1000;
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    //时间戳转年月日
    public static String getFormatDate(long timestamp) {
        // timestamp is in seconds and is formatted as yyyy-MM-dd in the default time zone; calcAge
        // and calcAge2 slice this text by character position.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timestamp * 1000));
    }

    /**
     * @param time 生日时间戳（秒）
     * @return 年龄
     */
    public static int calcAge(String time) {
        String birthday;

        try {
            // A time that is not a number falls back to now, which makes the birth year the
            // current year and the age 0.
            birthday = getFormatDate(Long.parseLong(time));

        } catch (Exception ex) {
            birthday = getFormatDate(Long.parseLong(String.valueOf(System.currentTimeMillis() / 1000)));
        }

        int birthYear = 1970, birthMonth = 1, birthDay = 1, age, currMonth;
        try {
            // Characters 0-3, 5-6 and 8-9 of the yyyy-MM-dd text are year, month and day; if
            // slicing or parsing fails, the remaining defaults of year 1970, month 1 and day 1 are
            // used.
            birthYear = Integer.parseInt(birthday.substring(0, 4));
            birthMonth = Integer.parseInt(birthday.substring(5, 7));
            birthDay = Integer.parseInt(birthday.substring(8, 10));
        } catch (Exception ex) {
        }
        // Age is the year difference, reduced by one when this year's birthday is still ahead:
        // born in month 8 on day 15 and today month 8 day 10 gives one less. A zero difference
        // returns at once; a future birth year gives a negative age.
        age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
        if (age == 0) return age;
        currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currDay = Calendar.getInstance().get(Calendar.DATE);
        if (currMonth < birthMonth) return age - 1;
        else if (birthMonth == currMonth && currDay < birthDay) return age - 1;
        else return age;
    }

    //时间戳获取日期
    public static String getFormatDateTime(long timestamp) {
        // Seconds in, full date and time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timestamp * 1000));
    }

    //时间戳获取日期
    public static String getYearMonthDayDot(String cc_time) {
        String re_StrTime = "";
        if (!TextUtils.isEmpty(cc_time) && !"0".equals(cc_time)) {
            // Same guard and conversion as getTimeYear with a dot-separated date pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            long lcc_time = Long.parseLong(cc_time) * 1000;
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    public static String getMileTime(String format) {
        // format is a SimpleDateFormat pattern applied to the current moment.
        DateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date());
    }

    /**
     * 根据用户生日计算年龄
     */
    public static final String calculateBirthDay(long timestamp) {
        try {
            // Formats and re-parses today to get the start of the current local day, so the result
            // does not shift during the day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currTimeStr = sdf.format(new Date());
            Date currDate = sdf.parse(currTimeStr);
            // timestamp is in seconds; a birth moment after the start of today gives 0.
            if (timestamp * 1000 > currDate.getTime()) {

                return "0";
            } else {
                // Whole days since birth plus one, divided by 365 and truncated: 3650 days gives
                // 3651 / 365 = 10.0027, printed 10.00 and returned as 10.
                long days = (currDate.getTime() - timestamp * 1000) / (1000 * 3600 * 24) + 1;
                DecimalFormat df = new DecimalFormat("0.00");
                String years = df.format(days /
                        365f);

                if (TextUtils.isEmpty(years)) {
                    return "0";
                } else {
                    return String.valueOf(new Double(years).intValue());
                }
            }

        } catch (ParseException e) {
            SLog.e(e);
            return "0";
        }
    }

    public static final String calculateDatePoor(String birthdayStr) {
        // Same year estimate as calculateBirthDay, but the birth date arrives as yyyy-MM-dd text;
        // empty text gives 0 and an unparsable date is logged and gives 0.
        try {
            if (TextUtils.isEmpty(birthdayStr)) {
                return "0";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date birthdayDate = sdf.parse(birthdayStr);
            String currTimeStr = sdf.format(new Date());
            Date currDate = sdf.parse(currTimeStr);

            if (birthdayDate.getTime() > currDate.getTime()) {
                return "0";
            } else {
                long days = (currDate.getTime() - birthdayDate.getTime()) / (1000 * 3600 * 24) + 1;
                DecimalFormat df = new DecimalFormat("0.00");
                String years = df.format(days / 365f);

                if (TextUtils.isEmpty(years)) {
                    return "0";
                } else {
                    return String.valueOf(new Double(years).intValue());
                }
            }

        } catch (ParseException e) {
            SLog.e(e);
            return "0";
        }
    }

    //根据生日时间戳（秒）计算年龄
    public static int calcAge2(String birthday2) {
        String birthday;

        try {
            // Same calendar age as calcAge; here a failed slice of the date text is also logged.
            birthday = getFormatDate(Long.parseLong(birthday2));

        } catch (Exception ex) {
            birthday = getFormatDate(System.currentTimeMillis() / 1000);
        }

        int birthYear = 1970, birthMonth = 1, birthDay = 1, age, currMonth;
        try {
            birthYear = Integer.parseInt(birthday.substring(0, 4));
            birthMonth = Integer.parseInt(birthday.substring(5, 7));
            birthDay = Integer.parseInt(birthday.substring(8, 10));
        } catch (Exception ex) {
            SLog.e(ex);
        }
        age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
        if (age == 0) return age;
        currMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currDay = Calendar.getInstance().get(Calendar.DATE);
        if (currMonth < birthMonth) return age - 1;
        else if (birthMonth == currMonth && currDay < birthDay) return age - 1;
        else return age;
    }

    public static String formatSteps(long my_value) {
        String steps;
        // From 100000 steps up, the value is shown in ten-thousands with two decimals, 150000
        // giving 15.00 in input_wstep; smaller counts go raw to input_step.
        if (my_value >= 100000f) {
            steps = format(R.string.input_wstep, FormatUtils.getDF(df_2).format((my_value / 10000f)));
        } else {
            steps = format(R.string.input_step, my_value);
        }
        return String.valueOf(steps);
    }

    public static String formatZans(long zan) {
        // Zero likes show the zan resource text instead of 0.
        if (zan == 0) {
            return toString(R.string.zan);
        }
        return String.valueOf(zan);
    }

    public static String formatReplys(int num) {
        // Zero replies show the company_comment resource text instead of 0.
        if (num == 0) {
            return toString(R.string.company_comment);
        }
        return String.valueOf(num);
    }

    public static String formatVideoTime(long second) {
        // Minutes are not wrapped into hours, so 3725 seconds gives 62:05.
        long minute = second / 60;
        long lastSecond = second % 60;
        return String.format("%02d:%02d", minute, lastSecond);
    }

    public static String stepsPercentage(long steps) {
        // Fixed step buckets; the boundary 15001 belongs to the 90% bucket and 15002 to 95%, while
        // zero or negative steps give 0%.
        if (steps > 30000L) {
            return "99%";
        } else if (steps > 20000L && steps <= 30000L) {
            return "97%";
        } else if (steps > 15001L && steps <= 20000L) {
            return "95%";
        } else if (steps > 10000L && steps <= 15001L) {
            return "90%";
        } else if (steps > 8000L && steps <= 10000L) {
            return "86%";
        } else if (steps > 6000L && steps <= 8000L) {
            return "80%";
        } else if (steps > 4000L && steps <= 6000L) {
            return "70%";
        } else if (steps > 2000L && steps <= 4000L) {
            return "60%";
        } else if (steps > 1000 && steps <= 2000L) {
            return "30%";
        } else if (steps > 0 && steps <= 1000L) {
            return "10%";
        } else {
            return "0%";
        }
    }

    /**
     * 根据跑步公里数，返回跑步报告中击败全国跑者的数据
     *
     * @param km
     */
    public static String runResult(float km) {
        // Kilometre buckets with inclusive upper bounds, so exactly 5 gives 50% and 5.1 gives 60%;
        // 1 or less, and NaN since every comparison on it is false, give 1%.
        if (km > 20) {
            return "99%";
        } else if (km > 18 && km <= 20) {
            return "96%";
        } else if (km > 15 && km <= 18) {
            return "90%";
        } else if (km > 10 && km <= 15) {
            return "80%";
        } else if (km > 8 && km <= 10) {
            return "70%";
        } else if (km > 5 && km <= 8) {
            return "60%";
        } else if (km > 3 && km <= 5) {
            return "50%";
        } else if (km > 1 && km <= 3) {
            return "30%";
        } else {
            return "1%";
        }
    }

    public static String decimalFormat1(double d) {
        // Always one decimal digit, even when it is zero, and no grouping separators.
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(d);
    }

    public static int getCalFromStep(int sex, double height, double weight,
                                     long stepNum) {
        // Estimates calories from steps: stride from sex and height, whole metres walked, then
        // getUserCalorie. With sex 1, height 175, weight 60 and 10000 steps the stride is 0.72625,
        // m is 7262 and the result is 451.
        double k = getMFromSH(sex, height);
        int m = (int) (k * stepNum);
        return getUserCalorie(weight, m);
    }

    private static double getMFromSH(int sex, double height) {
        // Only sex 1 uses the 0.415 factor; every other value uses 0.413. Dividing by 100 treats
        // height as centimetres, giving the stride in metres.
        if (sex == 1) {// 男
            return 0.415 * height / 100;
        } else {// 女
            return 0.413 * height / 100;
        }
    }

    public static int getUserCalorie(double weight, int m) {
        // 跑步运动热量计算公式：跑步运动热量计算：体重KG X 距离KM X 1.036",或者是　体重KG X 速度KM/H X 运动时间小时 X 1.036
        return (int) (m * weight / 1000 * 1.036);
    }

    /**
     * 根据性别身高，按步数计算距离
     */
    public static double calculateDistaceByStep(int step) {
        // Reads the current user's sex and height from UserInfo.get(), so the result follows
        // whatever profile is loaded; the stride factors match getMFromSH.
        UserInfo userInfo = UserInfo.get();

        int sex = userInfo.getSex();

        //取得身高
        double height = userInfo.getHeight() / 100.0;
        //步长系数
        double nonius = sex == 1 ? 0.415 : 0.413;
        //每一步的距离
        nonius = nonius * height;

        return ((double) step) * nonius;
    }

    /**
     * 根据性别身高，按步数计算距离
     */
    public static double calculateDistaceByStepLong(long step) {
        // long step count, otherwise the same as calculateDistaceByStep(int).
        UserInfo userInfo = UserInfo.get();

        int sex = userInfo.getSex();

        //取得身高
        double height = userInfo.getHeight() / 100.0;
        //步长系数
        double nonius = sex == 1 ? 0.415 : 0.413;
        //每一步的距离
        nonius = nonius * height;

        return ((double) step) * nonius;
    }

    public static double calculateDistaceByStep(int step, String height, int sex) {
        //步伐长度
        double nonius = sex == 1 ? Double.valueOf(height) * 0.415 : Double.valueOf(height) * 0.413;

        return nonius / 100.0f * (double) step;
    }

    public static String roundSteps(double distace) {
        int result = 0;
        // Truncates toward zero, so 99.9 gives 99.
        result = (int) distace;
        return String.valueOf(result);
    }

    public static String toTimeLong(long miao) {
        // long counterpart of toTimer without the hasMax cap.
        long h = miao / 3600;
        long h_y = miao % 3600;
        long f = h_y / 60;
        long m = h_y % 60;

        String time = toString(R.string.input_time);
        String h_s = FormatUtils.getDF(df_int_time).format(h);
        String f_s = FormatUtils.getDF(df_int_time).format(f);
        String m_s = FormatUtils.getDF(df_int_time).format(m);

        time = time.replace("HH", h_s);
        time = time.replace("FF", f_s);
        time = time.replace("MM", m_s);

        return time;
    }


    /**
     * 用于格式化分享的运动数据
     *
     * @param data
     */
    public static String formatDouble(double data) {
        String unit = "";
        // Values of 10000 or more are cut, not rounded, to two decimals of ten-thousands, so
        // 123456 gives 12.34w.
        if (data >= 10000) {
            data = (int) (data / 100) / 100.0;
            unit = "w";
        }

        //如果结果无小数，则无需保留小数
        if (data - (int) data <= 1E-10) {
            return String.valueOf((int) data) + unit;
        } else {
            return String.valueOf(data) + unit;
        }
    }

    public static String formatPeopleTime(long data) {
        // data is seconds. Under a minute it prints seconds; above 10000 whole minutes it shows
        // the minutes in ten-thousands with two decimals through people_time3, 900000 seconds
        // giving 1.50; otherwise whole minutes.
        if (data < 60) {
            return data + "秒";
        } else {
            if (data / 60 > 10000) {
                String time2 = new DecimalFormat("0.00").format(data / 60f / 10000);
                return format(R.string.people_time3, time2);
            } else {
                return (data / 60) + "分钟";
            }
        }
    }

    public static boolean isPointsEnough(int pointNum, long seconds) {
        // Needs at least seven points per whole elapsed minute, and under 60 seconds is always
        // enough; 300 seconds is 5 minutes, so 35 points passes and 34 fails.
        if (seconds < 60) {
            return true;
        }
        long leftMinutes = seconds / 60;
        return !(pointNum < 7 * leftMinutes);
    }

    public static Long timeStrToSecond(String timeStr) {
        try {
            // Returns epoch milliseconds from Date.getTime() in the default time zone; any
            // failure, including null or text not matching yyyy-MM-dd HH:mm:ss, is logged and
            // gives -1.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.parse(timeStr).getTime();
        } catch (Exception e) {
            SLog.e(e);
            return -1L;
        }
    }

    public static String getNowTime() {
        // Current moment in the default time zone with a slash-separated pattern.
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date d1 = new Date(time);
        return format.format(d1);
    }

    public static String getNowTime2(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Same pattern as getNowTime, but time is epoch seconds multiplied by 1000.
        Date d1 = new Date(time * 1000);
        return format.format(d1);
    }

    /**
     * 时间戳转换成AM、PM
     *
     * @param time （毫秒）
     */
    public static String getAMorPM(long time) {
        // time is epoch milliseconds. Afternoon hours above 12 are shifted down, so 15:07 gives PM
        // 03:07, while 12:30 stays PM 12:30 and 00:05 gives AM 00:05.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        //小时
        int minute = mCalendar.get(Calendar.MINUTE);
        //分
        int apm = mCalendar.get(Calendar.AM_PM);

        if (apm == 1 && hour > 12) {
            hour = hour - 12;
        }
        String sHour = String.valueOf(hour);
        String sMinute = String.valueOf(minute);

        if (sHour.length() == 1) {
            sHour = "0" + sHour;
        }

        if (sMinute.length() == 1) {
            sMinute = "0" + sMinute;
        }

        if (apm == 0) {
            return String.format("AM %1$s:%2$s", sHour, sMinute);
        }
        return String.format("PM %1$s:%2$s", sHour, sMinute);
    }

    /**
     * 由跑步类型取得对应的子类型，其它类型返回0
     *
     * @param runType 跑步类型
     */
    public static int getSecondLevelType(int runType) {
        // Mapping: 1 to 1, 3 to 3, 2 to 4 and 6 to 7; every other run type gives 0.
        if (runType == 1) {
            return 1;
        } else if (runType == 3) {
            return 3;
        } else if (runType == 2) {
            return 4;
        } else if (runType == 6) {
            return 7;
        }
        return 0;
    }

    /**
     * 移除掉最后多余的一条数据
     */
    public static List<Kilometer> dealKmsData(List<Kilometer> kms, int runMile, int totalTime) {
        // null, empty and single-entry lists are returned as the same object; otherwise a shallow
        // copy is edited, so the caller's list keeps its size but shares its Kilometer objects.
        if (kms == null || kms.isEmpty() || kms.size() < 2) {
            return kms;
        }
        List<Kilometer> kilometerList = new ArrayList<>(kms);
        //获取最后一条数据
        Kilometer kilometer = kilometerList.get(kilometerList.size() - 1);

        // A trailing entry with number -1 is kept only when kms already holds one entry per whole
        // kilometre plus this one: runMile 5300 expects 6 entries. Then its duration is set to
        // totalTime, which also changes the object seen through kms; otherwise it is dropped from
        // the copy.
        if (kilometer != null && kilometer.number == -1) {
            if (kms.size() != runMile / 1000 + 1) {
                kilometerList.remove(kilometer);
            } else {
                kilometer.duration = totalTime;
            }
        }
        return kilometerList;
    }

    //生成附近头像
    public static Bitmap buildNearbyAvatarIcon(Bitmap avatar) {
        // Sizes in pixels from dp: a 100 dp canvas width, a 60 dp point image and an avatar 54% of
        // the width, truncated to an int.
        int size = DimensionUtils.getPixelFromDp(100);
        int point_size = DimensionUtils.getPixelFromDp(60);
        int avatar_size = (int) (size * 0.54f);

        Bitmap point = resize(BitmapFactory.decodeResource(ShanPaoApplication.getInstance().getResources(), R.drawable.ic_route_path_detail_map_point), point_size, point_size);
        // Passing 0 as the height makes resize keep the background's aspect ratio at the full
        // canvas width.
        Bitmap avatarBg = resize(BitmapFactory.decodeResource(ShanPaoApplication.getInstance().getResources(), R.drawable.ic_route_path_detail_map_avatar_bg), size, 0);
        if (avatarBg != null) {
            // resize recycles the bitmap it scales when it makes a new one, so the caller's avatar
            // may be recycled after this call.
            Bitmap avatar1 = ImageUtils.convertCircle(resize(avatar, avatar_size, avatar_size));
            // The canvas adds half the point's height below the background so the point hangs
            // beneath it.
            final int H = avatarBg.getHeight() + (point_size / 2);
            Bitmap icon = Bitmap.createBitmap(size, H, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(icon);
            // Drawing order matters: the point goes first so the background covers its upper half,
            // then the circular avatar is centred in the top size-by-size square, shifted by one
            // pixel.
            canvas.drawBitmap(point, (size - point_size) / 2, H - point_size, null);
            canvas.drawBitmap(avatarBg, 0, 0, null);
            canvas.drawBitmap(avatar1, (size - avatar_size) / 2 + 1, (size - avatar_size) / 2 + 1, null);
            return icon;
        } else {
            return null;
        }
    }

    // 修改图片大小
    public static Bitmap resize(Bitmap source, int w, int h) {
        // Both sizes zero gives null. A zero width or height is derived from the other to keep the
        // aspect ratio: a 200 by 100 source with w 100 and h 0 becomes 100 by 50.
        if (w == 0 && h == 0) {
            return null;
        }
        // No work when the size already matches; source is returned untouched and not recycled.
        if (source.getWidth() == w && source.getHeight() == h) {
            return source;
        }

        if (w == 0) {
            w = (int) ((float) h * source.getWidth() / source.getHeight());
        } else if (h == 0) {
            h = (int) ((float) w * source.getHeight() / source.getWidth());
        }
        Matrix m = new Matrix();
        m.postScale((float) w / source.getWidth(), (float) h / source.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        // Bitmap.createBitmap can return the source itself, so the source is recycled only when a
        // new bitmap was made; after that the caller must not use source.
        if (bitmap != source) {
            source.recycle();
        }
        return bitmap;
    }

    /**
     * 生成一个随机数
     */
    public static int getRandomNumber(int num) {
        // nextInt(num) draws from 0 to num - 1 and a draw of 0 is replaced by 1, so results run
        // from 1 to num - 1, or always 1 when num is 1; num of 0 or less makes nextInt throw
        // IllegalArgumentException.
        SecureRandom rand = new SecureRandom();
        int number = rand.nextInt(num);
        return number == 0 ? 1 : number;
    }
}
