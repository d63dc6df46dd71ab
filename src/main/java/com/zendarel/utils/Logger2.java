package com.zendarel.utils;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the ad SDK. Debug, info, verbose and the context messages print only in debug
 * mode (the "debug_mode" request parameter); warnings and errors always print.
 */
public final class Logger2 {

    private static final String TAG = "Ad_Android_SDK";

    private static boolean debugMode = false;

    private Logger2() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setDebug(boolean debug) {
        setDebugMode(debug);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debugMode) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logVerbose(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void trace(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void fatal(String tag, String msg) {
        error(tag, msg);
    }

    public static void critical(String tag, String msg) {
        error(tag, msg);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * A message about the ad flow with its log priority (2 = verbose ... 6 = error); the context
     * only names the package in the line.
     */
    public static void log(Context context, String msg, int priority) {
        if (debugMode || priority >= Log.WARN) {
            String pkg = context != null ? context.getPackageName() + ": " : "";
            Log.println(priority, TAG, pkg + msg);
        }
    }

    public static void record(Context context, String msg, int priority) {
        log(context, msg, priority);
    }

    public static void saveLog(Context context, String msg, int priority) {
        log(context, msg, priority);
    }

    public static void logToContext(Context context, String msg, int priority) {
        log(context, msg, priority);
    }

    public static void show(Context context, String msg, int priority) {
        log(context, msg, priority);
    }
}
