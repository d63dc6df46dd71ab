/*
 * Turns raw run figures (meters, seconds, cents, speeds and dates) into display strings. Most
 * methods load a string resource template and replace its placeholder tokens (##, HH/FF/MM,
 * MM/DD/YY) with numbers formatted by the shared static DecimalFormat fields. Those formatters
 * default to half-even rounding. init() switches four of them to truncation, so it must run before
 * any formatting that should never round up. df_time only ever formats ints, so its rounding mode
 * never matters.
 */
package com.milelio.shanpao.tool;

import android.annotation.SuppressLint;
import android.content.Context;

import com.milelio.shanpao.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SportUtils {

    /**
     * Kilometer formatter, which shows exactly two decimals once toKM sets the minimum fraction
     * digits on each call.
     */
    private static DecimalFormat df_km = new DecimalFormat("#0.00");
    /**
     * Pads whole numbers to at least two digits, so 5 gives "05" and 125 gives "125".
     */
    private static DecimalFormat df_time = new DecimalFormat("#00");
    /**
     * Shows at most one decimal and drops a trailing zero, so 12.0 gives "12" and 12.5 gives
     * "12.5".
     */
    private static DecimalFormat df_cash_km = new DecimalFormat("0.#");
    private static DecimalFormat df_2_decimal = new DecimalFormat("#0.00");
    /**
     * Whole-number formatter with thousands grouping, used for amounts already reduced to whole
     * units.
     */
    private static DecimalFormat df_cash_rmb = new DecimalFormat("#,###");

    /**
     * Dot-separated date with 24-hour time, written in the device's default time zone.
     */
    private static DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd-HH:mm:ss", Locale.getDefault());

    @SuppressLint("NewApi")
    public static void init() {
        // Truncates instead of rounding. Without this, DecimalFormat uses HALF_EVEN, so 1999 m
        // would show as "2.00" km.
        df_km.setRoundingMode(RoundingMode.DOWN);
        df_2_decimal.setRoundingMode(RoundingMode.DOWN);
        df_cash_km.setRoundingMode(RoundingMode.DOWN);
        df_cash_rmb.setRoundingMode(RoundingMode.DOWN);
    }

    /**
     * Converts meters to kilometers with two decimals.
     */
    public static String toKM(double m) {
        df_km.setMinimumFractionDigits(2);
        // Divides meters by 1000 and truncates. 1999 gives 1.999, shown as "1.99" after init(),
        // and 500 gives "0.50".
        return df_km.format(m / 1000d);
    }

    public static String toKM(double m, Context context) {
        // Fills the ## slot of the input_km template with the two-decimal kilometer value.
        return context.getResources().getString(R.string.input_km).replace("##", toKM(m));
    }

    /**
     * @param time time in seconds
     */
    public static String toDate(long time) {
        // Multiplies the seconds by 1000 in long arithmetic, because Date expects milliseconds
        // since the epoch.
        return formatter.format(new Date(time * 1000));
    }

    public static String toSpeed(double time) {
        return LocationUtil.convertSpeed(time);
    }

    public static String toCal(int cal, Context context) {
        return context.getResources().getString(R.string.input_cal).replace("##", String.valueOf(cal));
    }

    public static String toTime(double miao, Context context) {
        // The cast drops the fraction, so 59.9 seconds reads as 59.
        return toTime((int) miao, context);
    }

    /**
     * Formats seconds as hours, minutes and seconds using the input_time template.
     */
    public static String toTime(int miao, Context context) {
        // Splits the seconds into parts. 3725 gives h=1 and a remainder of 125, then f=2 minutes
        // and m=5 seconds, shown as 01, 02 and 05. Hours are not capped, so 100 hours shows as
        // 100.
        int h = miao / 3600;
        int h_y = miao % 3600;

        int f = h_y / 60;
        int m = h_y % 60;

        String time = context.getResources().getString(R.string.input_time);
        String h_s = df_time.format(h);
        String f_s = df_time.format(f);
        String m_s = df_time.format(m);
        // Each token is replaced everywhere it appears in the template, in the order HH, FF, MM.
        time = time.replace("HH", h_s).replace("FF", f_s).replace("MM", m_s);

        return time;
    }

    /**
     * Formats seconds as hours, minutes and seconds using the input_time_zh template.
     */
    public static String toTime2(int miao, Context context) {
        // Uses the same split as toTime; only the template differs.
        int h = miao / 3600;
        int h_y = miao % 3600;

        int f = h_y / 60;
        int m = h_y % 60;

        String time = context.getResources().getString(R.string.input_time_zh);
        String h_s = df_time.format(h);
        String f_s = df_time.format(f);
        String m_s = df_time.format(m);
        time = time.replace("HH", h_s).replace("FF", f_s).replace("MM", m_s);

        return time;
    }

    public static String toCashKM(long cash, Context context) {
        // Converts cents to units with at most one decimal, truncated after init(). 1259 gives
        // 12.59, shown as "12.5".
        return context.getResources().getString(R.string.input_cash_km).replace("##", df_cash_km.format(cash / 100.0));
    }
    
    public static String toCashKMStr(int cash,Context context){
    	return context.getResources().getString(R.string.input_cash_km_str).replace("##", df_cash_km.format(cash / 100.0));
    }
    
    public static String toCash(double cash) {
        // Divides cents by 100 and keeps two decimals, so 12345 gives "123.45".
        return df_2_decimal.format(cash / 100.0);
    }

    public static String toCash(double cash, Context context) {
        return context.getResources().getString(R.string.input_cash).replace("##", df_2_decimal.format(cash / 100.0));
    }

    public static String toCashRMB(long cash, Context context) {
        // cash / 100 is long division, so the cents are dropped before formatting. 123456 gives
        // 1234, shown as "1,234".
        return context.getResources().getString(R.string.input_cash_rmb).replace("##", df_cash_rmb.format(cash / 100));
    }
    
    public static String toCashDot(long cash, Context context) {
        // Uses the input_cash template but the grouped whole-unit formatter, so 123456 fills ##
        // with "1,234".
        return context.getResources().getString(R.string.input_cash).replace("##", df_cash_rmb.format(cash / 100));
    }

    public static String toMonthDay(int month, int day, Context context) {
        return context.getResources().getString(R.string.input_month_day)
                .replace("MM", String.valueOf(month)).replace("DD", String.valueOf(day));
    }
    
    public static String toMonthYear(int month, int year, Context context) {
        return context.getResources().getString(R.string.input_month_year)
                .replace("MM", String.valueOf(month)).replace("YY", String.valueOf(year));
    }

    public static String toMonth(int month, Context context) {
        return context.getResources().getString(R.string.input_month).replace("MM", String.valueOf(month));
    }

    /**
     * Converts a speed into the time needed per kilometer (minutes and seconds).
     */
    public static CharSequence toPeiSu(double speed, Context context) {
    	String string;

    	// A zero speed would make 1000 / speed infinite, so the plain lab_peisu label is returned
    	// instead.
    	if (speed == 0) {
			string = context.getResources().getString(R.string.lab_peisu);
		} else {
			// Gives the seconds per 1000 distance units at this speed. Speed 3 gives 333.33, so
			// f=5 and m=33, shown as 05 and 33. The casts truncate, and minutes are not wrapped
			// into hours.
			double time = 1000 / speed;

			int f = (int) (time / 60);
			int m = (int) (time % 60);

			string = context.getResources().getString(R.string.input_peisu);
			String f_s = df_time.format(f);
			String m_s = df_time.format(m);
			string = string.replace("FF", f_s).replace("MM", m_s);
		}
        return string;
    }
    
    /**
     * Returns an empty string for rank 0 or -1.
     */
    public static String toRank(int rank) {
        // Any other value, including other negatives, is printed as it is.
        if (rank == 0 || rank == -1) {
            return "";
        } else {
            return String.valueOf(rank);
        }
    }

    public static double to1Decimal(double decimal) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 2.59 becomes 2.5. DOWN
        // truncates toward zero, so -2.59 gives -2.5.
        return BigDecimal.valueOf(decimal).setScale(1, RoundingMode.DOWN).doubleValue();
    }
}
