/*
 * A static logging gate over android.util.Log. The single shared level sLogLevel decides which
 * calls reach Log, and a higher level lets more methods through. It starts at LOG_LEVEL_NONE, so
 * nothing prints until setLogLevel raises it.
 */
package c.m.j.util;

import android.util.Log;

public class LogUtils {
    
    public static final String TAG = "KeepLive";
    
    public static final int LOG_LEVEL_NONE = 0;  // 不输出
    public static final int LOG_LEVEL_DEBUG = 1; // ANDROID_LOG_DEBUG;
    public static final int LOG_LEVEL_INFO = 2; // ANDROID_LOG_INFO;
    public static final int LOG_LEVEL_WARN = 3; // ANDROID_LOG_WARN;
    public static final int LOG_LEVEL_ERROR = 4; // ANDROID_LOG_ERROR;
    public static final int LOG_LEVEL_ALL = 5; // ANDROID_LOG_VERBOSE;
    private static int sLogLevel = LOG_LEVEL_NONE;
    
    /**
     * Throwing here makes even reflective instantiation fail, so the class is only ever used
     * through its static members.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("instantiate error");
    }
    
    public static int getLogLevel() {
        return sLogLevel;
    }
    
    /**
     * set log level
     *
     * @param level log level
     */
    public static void setLogLevel(int level) {
        // No range check is made. A negative value silences every method, and any value above 5
        // acts like LOG_LEVEL_ALL.
        sLogLevel = level;
    }
    
    public static void d(String tag, String msg) {
        // Each method prints when sLogLevel is at or above its own threshold. For example, with
        // level 3, d (needs 1), i (2) and w (3) print, while e (4) and v (5) do not.
        if (sLogLevel >= LOG_LEVEL_DEBUG)
            Log.d(tag, msg);
    }
    
    public static void i(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_INFO)
            Log.i(tag, msg);
    }
    
    public static void w(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_WARN)
            Log.w(tag, msg);
    }
    
    public static void e(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_ERROR)
            Log.e(tag, msg);
    }
    
    public static void v(String tag, String msg) {
        if (sLogLevel >= LOG_LEVEL_ALL)
            Log.v(tag, msg);
    }
}
