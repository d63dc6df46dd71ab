// Stand-in for the TuSDK thread helper (org.lasque.tusdk.core.utils): posts to the main looper.
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
