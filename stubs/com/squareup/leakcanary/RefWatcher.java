// Stand-in for LeakCanary 1.5's RefWatcher: the disabled watcher, which ignores every reference.
package com.squareup.leakcanary;

public final class RefWatcher {

    public static final RefWatcher DISABLED = new RefWatcher();

    private RefWatcher() {
    }
}
