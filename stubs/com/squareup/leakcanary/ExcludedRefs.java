// Stand-in for LeakCanary 1.5's ExcludedRefs: the set of known leaks to ignore (empty here).
package com.squareup.leakcanary;

public final class ExcludedRefs {

    private ExcludedRefs() {
    }

    public static final class Builder {
        public ExcludedRefs build() {
            return new ExcludedRefs();
        }
    }
}
