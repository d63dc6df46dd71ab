/*
 * Static helpers that format money, distance and ratio values as text and parse them back. The
 * cent-to-yuan and metre-to-kilometre conversions divide with BigDecimal and then format with
 * DecimalFormat. formatMoney, formatMoneyNotDot and formatKm use the default-locale NumberFormat,
 * so their grouping and decimal separators follow the device locale. convertPercentToInt relies on
 * isIntNumeric to guard its Integer parse.
 */
package com.milelio.shanpao.tool;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金额转换
 * 
 */
public class AmountUtil {

    /**
     * 
     * 分转换为元，并保留两位小数
     * 
     * @param fen
     * @return
     */
    public static String convertFtoY(long fen) {

        BigDecimal fenBig = new BigDecimal(fen); // 分的资产
        BigDecimal baiBig = new BigDecimal(100); // 百
        DecimalFormat df = new DecimalFormat("0.00");// 保留两位小数
        // Dividing by 100 always gives a terminating decimal, so divide needs no rounding mode;
        // 12345 fen gives "123.45".
        return df.format(fenBig.divide(baiBig));
    }

    /**
     * 米转换为公里，保留两位小数（截去第三位）
     * 
     * @param mi
     * @return
     */
    public static String convertFtoKM(long mi) {

        BigDecimal miBig = new BigDecimal(mi); // 米
        BigDecimal thousandBig = new BigDecimal(1000); // 千
        DecimalFormat df = new DecimalFormat("0.000");// 保留三位小数
        // Dividing by 1000 is also exact, so the three-decimal format never rounds here.
        String s = df.format(miBig.divide(thousandBig));
        // Dropping the last digit truncates instead of rounding: 1239 m gives "1.239" and then
        // "1.23".
        return s.substring(0, s.length() - 1);

    }

    /**
     * 
     * 转换为元，并保留两位小数
     * 
     * @param yuan
     * @return
     */
    public static String formatMoney(Double yuan) {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        // The value is rounded to two decimals with grouping, so 1234.5 gives "1,234.50" in a
        // locale that uses commas and dots.
        String money = nf.format(yuan);
        return money;
    }

    /**
     * 
     * 转换为元，并保留两位小数,不要后面两位
     * 
     * @param yuan
     * @return
     */
    public static String formatMoneyNotDot(Double yuan) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String money = nf.format(yuan);
        // The last three characters, the separator and both decimals, are cut after rounding, so
        // 1234.999 becomes "1,235.00" and then "1,235".
        return money.substring(0, money.length() - 3);
    }

    /**
     * 
     * 格式化公里数，并保留两位小数
     * 
     * @param kms
     * @return
     */
    public static String formatKm(Double kms) {

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String km = nf.format(kms);
        return km;
    }

    /**
     * 元转换为分
     * 
     * @param amount
     * @return
     */
    public static Long convertFToLong(String amount) {
        DecimalFormat df = new DecimalFormat("0");
        // Non-numeric text makes Double.valueOf throw NumberFormatException.
        Double money = Double.valueOf(amount);
        // The "0" pattern rounds the product to a whole number, which absorbs binary error: "0.29"
        // times 100 is 28.999999999999996, and it formats as "29".
        return Long.valueOf(df.format(money * 100));
    }

    /**
     * 正数类型
     * 
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // The whole string must match: digits, at most one optional dot, then digits. This means
        // "", ".", "12." and ".5" all pass, while "-1" fails.
        Pattern pattern = Pattern.compile("[0-9]*(\\.?)[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 判断整数
     * 
     * @param str
     * @return
     */
    public static boolean isIntNumeric(String str) {
        // The empty string also matches, because the digit run may be empty.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 转% 除法
     * 
     * @param divisor
     * @param dividend
     * @return
     */
    public static float convertPercent(long divisor, long dividend) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        // The percent instance multiplies by 100 and raising the minimum fraction digits to 2 also
        // raises the maximum, so 1 of 3 formats as "33.33%".
        String percent = format.format((double) divisor / dividend);
        if (percent != null) {
            // Replacing the percent sign with '0' leaves a parsable number whose value is
            // unchanged: "33.330" parses to 33.33.
            percent = percent.replace('%', '0');
        }
        return Float.valueOf(percent);

    }

    /**
     * 转化百分比率
     * 
     * @param divisor
     * @param dividend
     * @return
     */
    public static int convertPercentToInt(long divisor, long dividend) {
        int percentInt = 0;
        DecimalFormat df = new DecimalFormat("0");
        // For 1 of 3, the result is 33.333…, which formats as "33".
        String percent = df.format((double) divisor * 100 / dividend);
        // Any output with a non-digit character, such as a negative result or the NaN and infinity
        // symbols from a zero dividend, leaves the result at 0.
        if (isIntNumeric(percent)) {
            percentInt = Integer.valueOf(percent);
        }
        return percentInt;
    }

}
