// Stand-in for LeakCanary 1.5 (com.squareup.leakcanary): a debug leak detector. This stand-in
// watches nothing; it only lets the install code run.
package com.squareup.leakcanary;

import android.content.Context;

public final class LeakCanary {

    private LeakCanary() {
    }

    /** No separate analyzer process exists here. */
    public static boolean isInAnalyzerProcess(Context context) {
        return false;
    }

    public static AndroidRefWatcherBuilder refWatcher(Context context) {
        return new AndroidRefWatcherBuilder(context);
    }
}
