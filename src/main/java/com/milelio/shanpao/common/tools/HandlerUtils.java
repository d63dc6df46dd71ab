package com.milelio.shanpao.common.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, for callbacks that arrive on a network or worker thread.
 */
public class HandlerUtils {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
