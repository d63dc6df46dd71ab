package com.veltedor.lib.utils;

import android.util.Log;

/**
 * The wristband service's debug log.
 */
public class LogPut {
    private static final String TAG = "veltedor";

    public static void xrzPrint(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
