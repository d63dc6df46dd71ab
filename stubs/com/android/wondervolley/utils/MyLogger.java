// Stand-in for the missing part of the wondervolley library (com.android.wondervolley.utils.MyLogger):
// a tagged logger over android.util.Log.
package com.android.wondervolley.utils;

import android.util.Log;

public class MyLogger {

    private static final String TAG = "wondervolley";
    private static final MyLogger LOGGER = new MyLogger();

    public static MyLogger getLogger() {
        return LOGGER;
    }

    public void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
