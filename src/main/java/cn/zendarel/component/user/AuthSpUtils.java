package cn.zendarel.component.user;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zendarel.library.base.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 第三方授权与认证信息的存储（独立的 SharedPreferences 文件，退出登录时整体清除）
 */
public class AuthSpUtils {

    private static final String FILE_NAME = "auth_info";
    private static final String KEY_ACTIVE_DATE = "today_active_date";
    private static final String KEY_ACTIVE_TIMES = "today_active_times";

    private AuthSpUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static SharedPreferences sp() {
        return AppUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 按 value 的类型保存；其余类型存其 toString()
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 开始一次多值写入，调用方最后 commit
     */
    public static SharedPreferences.Editor putting(String key, String value) {
        return sp().edit().putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = sp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static void removeAll() {
        sp().edit().clear().apply();
    }

    /**
     * 清除微信授权信息（wx_ 开头的键）
     */
    public static void clearWeixin() {
        SharedPreferences sp = sp();
        SharedPreferences.Editor editor = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("wx_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天已激活的次数
     */
    public static int getTodayActiveTimes() {
        SharedPreferences sp = sp();
        return today().equals(sp.getString(KEY_ACTIVE_DATE, null)) ? sp.getInt(KEY_ACTIVE_TIMES, 0) : 0;
    }

    /**
     * 记一次今天的激活
     */
    public static void onTodayActive() {
        int times = getTodayActiveTimes() + 1;
        sp().edit().putString(KEY_ACTIVE_DATE, today()).putInt(KEY_ACTIVE_TIMES, times).apply();
    }
}
