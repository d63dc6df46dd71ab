// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public static final int FILL_MODE_FORWARDS = 0;
    public static final int FILL_MODE_BACKWARDS = 1;

    private AnimationListener listener;
    long duration;
    Interpolator interpolator;
    int fillMode;

    public void setAnimationListener(AnimationListener listener) { this.listener = listener; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }
    public void setFillMode(int fillMode) { this.fillMode = fillMode; }

    /** Applies the end state to the marker (no frames are drawn) and reports start and end. */
    public void finishOn(Marker marker) {
        if (listener != null) {
            listener.onAnimationStart();
        }
        applyEnd(marker);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    void applyEnd(Marker marker) {
    }
}
