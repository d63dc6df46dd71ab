// Stand-in for the Cling band SDK's Logger2 (not in this tree): the SDK's tagged logger; writes to android.util.Log while enabled.
package com.tortavia.clingsdk.util;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class Logger2 {
    public static boolean enabled = false;
    private static String defaultTag = "ClingSdk";
    private static final Set<String> mutedTags = new HashSet<String>();

    private Logger2() {
    }

    public static void init(String tag) {
        defaultTag = tag;
    }

    public static void registerTag(String tag) {
        mutedTags.remove(tag);
    }

    public static void unregisterTag(String tag) {
        mutedTags.add(tag);
    }

    private static boolean on(String tag) {
        return enabled && !mutedTags.contains(tag);
    }

    private static String text(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        if (on(tag)) Log.d(tag, text(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        if (on(tag)) Log.i(tag, text(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        if (on(tag)) Log.w(tag, text(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        if (on(tag)) Log.e(tag, text(msg, args));
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /** Logs the name of the calling method. */
    public static void trace(String tag) {
        if (on(tag)) {
            StackTraceElement[] st = new Throwable().getStackTrace();
            Log.v(tag, st.length > 1 ? st[1].getMethodName() : defaultTag);
        }
    }

    public static void dumpBytes(String tag, byte[] data) {
        if (!on(tag) || data == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x ", b));
        }
        Log.v(tag, sb.toString().trim());
    }
}
