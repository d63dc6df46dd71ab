/*
 * Turns integer amounts in minor units (fen to yuan, metres to kilometres) into display strings,
 * formats doubles with locale grouping and two decimals, parses yuan text back to fen, checks
 * numeric text and computes percentages. Every method is static and builds a new formatter on each
 * call, so no state is shared between calls.
 */
package com.milelio.shanpao.common.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountUtil {

    public static String convertFtoY(long fen) {
        BigDecimal fenBig = new BigDecimal(fen);

        BigDecimal baiBig = new BigDecimal(100);
        DecimalFormat df = new DecimalFormat("0.00");
        // Dividing by 100 always ends exactly, so 1234 fen prints as "12.34".
        return df.format(fenBig.divide(baiBig));
    }

    public static String convertFtoKM(long mi) {
        BigDecimal miBig = new BigDecimal(mi);
        BigDecimal thousandBig = new BigDecimal(1000);
        DecimalFormat df = new DecimalFormat("0.000");
        String km = df.format(miBig.divide(thousandBig));
        // Formats to three places and cuts the last digit, so it truncates rather than rounds:
        // 12345 m gives "12.345", then "12.34".
        return km.substring(0, km.length() - 1);
    }

    public static String convertFtoKMNotDot(long mi) {
        BigDecimal miBig = new BigDecimal(mi);
        BigDecimal thousandBig = new BigDecimal(1000);
        DecimalFormat df = new DecimalFormat("0.000");
        String km = df.format(miBig.divide(thousandBig));
        // Cuts the separator and all three decimals, leaving whole kilometres truncated: 999 m
        // gives "0".
        return km.substring(0, km.length() - 4);
    }

    public static String formatMoney(Double yuan) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        // The device locale decides grouping and the decimal sign, e.g. 1234.5 gives "1,234.50" in
        // English.
        String money = nf.format(yuan);
        return money;
    }

    public static String formatMoneyNotDot(Double yuan) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String money = nf.format(yuan);
        // Rounds to two places first, then drops the last three characters: 1234.999 gives
        // "1,235.00", then "1,235".
        return money.substring(0, money.length() - 3);
    }

    public static String formatMoneyNotDot(long fen) {
        BigDecimal fenBig = new BigDecimal(fen);

        BigDecimal baiBig = new BigDecimal(100);
        DecimalFormat df = new DecimalFormat("0.00");
        String money = df.format(fenBig.divide(baiBig));
        // Truncates to whole yuan: 1299 fen gives "12.99", then "12".
        return money.substring(0, money.length() - 3);
    }

    public static String formatKm(Double kms) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        String km = nf.format(kms);
        return km;
    }

    public static String formatKm(String kms) {
        // Text that is not a whole number makes parseLong throw; "1234567" formats as "1,234,567".
        long amount = Long.parseLong(kms);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        String km = nf.format(amount);
        return km;
    }

    public static String formatKm(long amount) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(0);
        String km = nf.format(amount);
        return km;
    }

    public static Long convertFToLong(String amount) {
        DecimalFormat df = new DecimalFormat("0");
        Double money = Double.valueOf(amount);
        // The "0" pattern has no grouping and rounds to a whole number, which absorbs double error
        // before parseLong: "1.5" gives 150.
        return Long.parseLong(df.format(money.doubleValue() * 100));
    }

    public static boolean isNumeric(String value) {
        // Needs a leading digit and allows one dot with optional digits after it, so "12." passes
        // while ".5", "-1" and "" fail.
        Pattern pattern = Pattern.compile("^[0-9]+\\.?[0-9]*$");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }

    public static boolean isIntNumeric(String value) {
        Pattern pattern = Pattern.compile("^-?\\d+$");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }

    public static float convertPercent(long part, long total) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMinimumFractionDigits(2);
        // 小数点后保留两位
        String percent = format.format(part / (double) total);
        if (percent != null) {
            // The percent sign becomes a digit so the text parses: 1 of 3 gives "33.33%", then
            // "33.330", then 33.33.
            percent = percent.replace('%', '0');
        }
        return Float.valueOf(percent);
    }


    public static int convertPercentToInt(long part, long total) {
        int progress = 0;
        DecimalFormat df = new DecimalFormat("0");
        String percent = df.format(part * 100.0 / (double) total);
        // A zero total formats as infinity or NaN text, which fails the integer check, so progress
        // stays 0; 1 of 3 gives 33.33, rounded to 33.
        if(isIntNumeric(percent)){
            progress = Integer.parseInt(percent);
        }
        return progress;

    }

    /**
     * 将分转化为元（x.xx），整数时不显示小数
     */
    public static String convertFtoIntY(long fen){
        BigDecimal fenBig = new BigDecimal(fen);

        BigDecimal baiBig = new BigDecimal(100);
        DecimalFormat df = new DecimalFormat("0.00");
        String num = df.format(fenBig.divide(baiBig));

        //如果是整数则不显示小数
        //1.00 -> 1
        //123.00->123
        //1.10 ->1.10
        Pattern pattern = Pattern.compile("\\.0+(0$)");
        Matcher matcher = pattern.matcher(num);
        if(matcher!=null&&matcher.find()){
            return num.split("\\.")[0];
        }

        return num;

    }

    /** Fen times a percentage (e.g. 200 fen x 30 = 6000) as yuan with two decimals: "0.60". */
    public static String convertToYuan(double fenPercent) {
        // The double is taken at its exact binary value and division by 10000 always ends, so the
        // two-decimal format does the only rounding.
        BigDecimal big = new BigDecimal(fenPercent).divide(new BigDecimal(10000));
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(big);
    }

    /** How many units of divisor fit in dividend, with two decimals: (1000, 300) gives "3.33". */
    public static String oneDivideTwo(long dividend, int divisor) {
        // Rounds half up: 2000 over 3 gives "666.67". A zero divisor throws ArithmeticException.
        BigDecimal big = new BigDecimal(dividend).divide(new BigDecimal(divisor), 2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(big);
    }
}
