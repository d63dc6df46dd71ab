/*
 * Payment helpers: a click debounce on shared static state, amount rounding and arithmetic done
 * through BigDecimal, two-decimal formatting and trailing-zero trimming. It also offers a network
 * check, package-installed checks and a lazily created shared instance.
 */
package app.pay.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 支付工具类
 */

public final class PayUtils2 {
    private static PayUtils2 instance;
    public boolean enabled;

    /**
     * Time of the last click accepted by isRapidClick, shared by all callers; the starting value
     * of 0 makes the first call non-rapid.
     */
    private static long lastClickTime = 0;

    /**
     * 处理快速点击
     *
     * @return true表示快速点击, false表示非快速点击
     */
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastClickTime;
        // Only accepted clicks move lastClickTime: with clicks at 0, 500 and 1200 ms, the 500 ms
        // click is rapid and the 1200 ms click is not, since it is measured from 0. An interval of
        // 0 or a negative one counts as not rapid.
        if (0 < interval && interval < 1000) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    public static double floorToCents(double amount) {
        // Negatives clamp to 0. valueOf goes through Double.toString, so 1.239 becomes 1.23
        // instead of picking up binary noise.
        amount = amount < 0 ? 0 : amount;
        BigDecimal decimal = BigDecimal.valueOf(amount);
        decimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        return decimal.doubleValue();
    }

    public static int ceilToInt(double amount) {
        amount = amount < 0 ? 0 : amount;
        BigDecimal decimal = BigDecimal.valueOf(amount);
        // ROUND_UP moves away from zero on any fraction: 2.01 gives 3, while 2.0 stays 2.
        decimal = decimal.setScale(0, BigDecimal.ROUND_UP);
        return decimal.intValue();
    }

    /**
     * Double类型相减
     */
    public static Double subtractAmounts(Double v1, Double v2) {
        // Building from toString keeps the decimal form: 0.3 - 0.1 gives 0.2 rather than
        // 0.19999999999999998. Both arguments must be non-null.
        BigDecimal bigDecimal1 = new BigDecimal(v1.toString());
        BigDecimal bigDecimal2 = new BigDecimal(v2.toString());
        bigDecimal1 = bigDecimal1.subtract(bigDecimal2);
        return bigDecimal1.doubleValue();
    }

    /**
     * Double类型相乘
     */
    public static Double multiplyAmounts(Double v1, Double v2) {
        BigDecimal bigDecimal1 = new BigDecimal(v1.toString());
        BigDecimal bigDecimal2 = new BigDecimal(v2.toString());
        bigDecimal1 = bigDecimal1.multiply(bigDecimal2);
        return bigDecimal1.doubleValue();
    }

    /**
     * 比较
     */
    public static int compareAmounts(Double v1, Double v2) {
        // Returns 2 when v1 < v2, 0 when they are equal and 1 when v1 is greater; for any non-null
        // pair, one of the three tests overwrites -1. Double.compareTo ranks NaN above all values
        // and -0.0 below 0.0.
        int result = -1;
        if (v1.compareTo(v2) < 0) {
            result = 2;
        }
        if (v1.compareTo(v2) == 0) {
            result = 0;
        }
        if (v1.compareTo(v2) > 0) {
            result = 1;
        }
        return result;
    }

    /**
     * 保留两位小数
     *
     * @param isAdd  true 四舍五入        false 向下取
     */
    public static String formatAmount(double amount, boolean isAdd) {
        amount = amount < 0 ? 0 : amount;
        // The pattern always prints two decimals and at least one integer digit, without grouping:
        // 1.125 gives "1.13" with isAdd and "1.12" without; 7 gives "7.00".
        DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
        if (isAdd) {
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        } else {
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
        }
        return decimalFormat.format(amount);
    }

    /**
     * 去掉小数后的零
     **/
    public static String trimTrailingZeros(String point) {
        // Strips one trailing zero per recursive call, then a bare trailing dot: "12.500" becomes
        // "12.5" and "3.00" becomes "3". Strings without a dot are returned unchanged.
        if (point.indexOf(".") != -1) {
            if ("0".equals(point.substring(point.length() - 1))) {
                point = trimTrailingZeros(point.substring(0, point.length() - 1));
            }
            if (".".equals(point.substring(point.length() - 1))) {
                point = point.substring(0, point.length() - 1);
            }
        }
        return point;
    }

    /**
     * 检测网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // 判断是否有网络连接
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one reported unavailable, counts as offline; this is logged at
        // info level, which Logger2 drops at its current level.
        if (!(activeNetwork != null && activeNetwork.isAvailable())) {
            Logger2.info("network is inavailabe");
            return false;
        } else {
            return true;
        }
    }

    //获取实例
    public static PayUtils2 getInstance() {
        if (instance == null) {
            instance = new PayUtils2();
        }
        return instance;
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Presence is checked by looking up the package name with flags 0;
            // NameNotFoundException means not installed and is logged.
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
        return packageInfo != null;
    }

    /**
     * 判断支付宝是否安装
     */
    public static boolean isAlipayInstalled(final Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(e.getLocalizedMessage(), e);
        }
        return packageInfo != null;
    }

    /**
     * 判断招行是否安装
     */
    public static boolean isCmbInstalled(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("cmb.pb", 0);
            // Same lookup as above, but a missing package returns false without logging.
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
