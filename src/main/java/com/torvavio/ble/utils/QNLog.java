/*
 * Static logging helpers under the "QN-ble" tag. They join their arguments into one
 * space-separated message; debug output is gated by the DEBUG flag.
 */
package com.torvavio.ble.utils;

import android.util.Log;

public class QNLog {
    public static boolean DEBUG = false;

    public QNLog() {
    }

    public static String getString(Object[] args) {
        // Each argument is followed by a space, so ("a", 1) yields "a 1 " with a trailing space. A
        // null element appends "null".
        StringBuilder sb = new StringBuilder();
        Object[] items = args;
        int count = args.length;

        for(int index = 0; index < count; ++index) {
            Object arg = items[index];
            sb.append(arg).append(' ');
        }

        return sb.toString();
    }

    public static void error(Object... args) {
        // A trailing Throwable is split off and passed to Log.e so its stack trace is logged. A
        // lone Throwable argument is only stringified.
        if(args.length >= 2 && args[args.length - 1] instanceof Throwable) {
            Throwable tr = (Throwable)args[args.length - 1];
            Object[] newArgs = new Object[args.length - 1];
            System.arraycopy(args, 0, newArgs, 0, newArgs.length);
            Log.e("QN-ble", getString(newArgs), tr);
        } else {
            Log.e("QN-ble", getString(args));
        }

    }

    public static void log(Object... args) {
        // Debug logging is silent until some caller sets DEBUG to true.
        if(DEBUG) {
            Log.d("QN-ble", getString(args));
        }

    }
}
