/*
 * Pairs marker options with a marker object of type M. Both are marked non-null and have no
 * setters, so the pair is fixed once built.
 */
package com.midaza.lbs.maplayout;

import android.support.annotation.NonNull;

class WrappedMarker<M> {
    private Options4Marker options;
    private M marker;

    WrappedMarker(@NonNull Options4Marker options, @NonNull M marker) {
        this.options = options;
        this.marker = marker;
    }

    @NonNull
    Options4Marker getOptions() {
        return options;
    }

    @NonNull
    M getMarker() {
        return marker;
    }
}
