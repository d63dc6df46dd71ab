package cn.zendarel.library.base.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class VerifyUtils {

    /** 1 开头的 11 位手机号 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /** 6 到 16 位的字母或数字 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    private VerifyUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static boolean isMobile(String str) {
        return !TextUtils.isEmpty(str) && MOBILE.matcher(str).matches();
    }

    public static boolean isRightPassword(String str) {
        return !TextUtils.isEmpty(str) && PASSWORD.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && EMAIL.matcher(str).matches();
    }

    public static boolean isNumberic(String str) {
        return !TextUtils.isEmpty(str) && NUMBER.matcher(str).matches();
    }
}
