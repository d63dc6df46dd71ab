/*
 * Wraps android.util.Log behind a static level threshold, with one-argument overloads that use the
 * fixed tag "CMCC_AUTH_PAY_SDK".
 */
package app.pay.ui;

import android.util.Log;

/**
 * 日志打印工具类
 */
public final class Logger2 {
    /**
     * Each method logs only when logLevel is below its Log constant: with 4, debug (3) and info
     * (4) are dropped, while warn (5) and error (6) are written.
     */
    private static int logLevel = 4;

    public static void debug(String msg) {
        Logger2.debug("CMCC_AUTH_PAY_SDK", msg);
    }

    public static void debug(String tag, String msg) {
        if (Logger2.logLevel < Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        Logger2.info("CMCC_AUTH_PAY_SDK", msg);
    }

    public static void error(String msg) {
        Logger2.error("CMCC_AUTH_PAY_SDK", msg);
    }

    public static void info(String tag, String msg) {
        if (Logger2.logLevel < Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (Logger2.logLevel < Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (Logger2.logLevel < Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void error(String msg, Throwable tr) {
        Logger2.error("CMCC_AUTH_PAY_SDK", msg, tr);
    }

    public static void error(String tag, String msg, Throwable tr) {
        // This overload compares against 8 rather than Log.ERROR, so it logs for every logLevel
        // below 8.
        if (logLevel < 8) {
            Log.e(tag, msg, tr);
        }
    }
}
