/*
 * Holds the settings for an image laid flat on the map. The caller places it either by a centre
 * position with width and height, or by a northeast and southwest corner pair. Setters return the
 * same object for chaining. Both constructors turn off changeEdge, whose default in the base class
 * is true.
 */
package com.midaza.lbs.maplayout;

import android.support.annotation.NonNull;

import com.midaza.lbs.model.LatLon;

public class Options4GroundOverlay extends Options4Overlay<Options4GroundOverlay> {
    private LatLon position;
    private float width;
    private float height;
    /**
     * Anchor is u then v, with a default of 0.5, 0.5. getAnchor hands out this same array, so
     * writing into it changes these options.
     */
    private float[] anchor = new float[]{0.5f, 0.5f};
    private float bearing;
    private float alpha = 1f;
    private OverlayDescriptor descriptor;

    /**
     * Only the corner constructor sets these two, and the position constructor leaves them null.
     * In the same way, the corner form leaves position null and width and height at zero.
     */
    private LatLon northeast;
    private LatLon southwest;

    public Options4GroundOverlay(@NonNull LatLon position, float width, float height, @NonNull OverlayDescriptor descriptor) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.descriptor = descriptor;
        setChangeEdge(false);
    }

    public Options4GroundOverlay(@NonNull LatLon northeast, @NonNull LatLon southwest, @NonNull OverlayDescriptor descriptor) {
        this.northeast = northeast;
        this.southwest = southwest;
        this.descriptor = descriptor;
        setChangeEdge(false);
    }

    public Options4GroundOverlay setAnchor(float u, float v) {
        this.anchor[0] = u;
        this.anchor[1] = v;
        return this;
    }

    public Options4GroundOverlay setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public Options4GroundOverlay setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public LatLon getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public LatLon getNortheast() {
        return northeast;
    }

    public LatLon getSouthwest() {
        return southwest;
    }

    public OverlayDescriptor getOverlayDescriptor() {
        return descriptor;
    }

    public float[] getAnchor() {
        return anchor;
    }

    public float getBearing() {
        return bearing;
    }

    public float getAlpha() {
        return alpha;
    }
}
