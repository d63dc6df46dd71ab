// Stand-in for LeakCanary 1.5's AndroidRefWatcherBuilder: collects the settings, watches nothing.
package com.squareup.leakcanary;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public final class AndroidRefWatcherBuilder {

    AndroidRefWatcherBuilder(Context context) {
    }

    public AndroidRefWatcherBuilder listenerServiceClass(Class<? extends DisplayLeakService> listenerServiceClass) {
        return this;
    }

    public AndroidRefWatcherBuilder excludedRefs(ExcludedRefs excludedRefs) {
        return this;
    }

    public AndroidRefWatcherBuilder watchDelay(long delay, TimeUnit unit) {
        return this;
    }

    public RefWatcher buildAndInstall() {
        return RefWatcher.DISABLED;
    }
}
