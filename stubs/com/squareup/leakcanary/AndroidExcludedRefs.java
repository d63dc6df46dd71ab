// Stand-in for LeakCanary 1.5's AndroidExcludedRefs: the known Android framework leaks.
package com.squareup.leakcanary;

public final class AndroidExcludedRefs {

    private AndroidExcludedRefs() {
    }

    public static ExcludedRefs.Builder createAppDefaults() {
        return new ExcludedRefs.Builder();
    }
}
