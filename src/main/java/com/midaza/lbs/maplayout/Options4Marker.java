/*
 * Describes a marker: its position and image, its anchor, rotation, alpha and animation, whether
 * it can be dragged, and a click listener with a payload. The optional kind and id are passed to
 * the base class. The listener and payload are read only through package-private getters.
 */
package com.midaza.lbs.maplayout;

import android.support.annotation.NonNull;

import com.midaza.lbs.maplayout.animation.Animation;
import com.midaza.lbs.model.LatLon;

public class Options4Marker extends Options4Overlay<Options4Marker> {
    private LatLon position;
    private OverlayDescriptor overlayDescriptor;
    /**
     * The default anchor is u 0.5, v 1, unlike the ground overlay's 0.5, 0.5. getAnchor returns
     * this same array.
     */
    private float[] anchor = new float[]{0.5f, 1f};
    private boolean draggable;
    private float rotateAngle;// anticlockwise
    private float alpha = 1;//[0.0, 1.0]
    private Animation animation;
    private OnMarkerClickListener onMarkerClickListener;
    private Object markerExtra;

    public Options4Marker(String kind, String id, @NonNull LatLon latLon, @NonNull OverlayDescriptor overlayDescriptor) {
        super(kind, id);
        position = latLon;
        this.overlayDescriptor = overlayDescriptor;
    }

    public Options4Marker(@NonNull LatLon latLon, @NonNull OverlayDescriptor overlayDescriptor) {
        // kind and id stay null until setKind or setId is called.
        this(null, null, latLon, overlayDescriptor);
    }

    public Options4Marker setPosition(@NonNull LatLon position) {
        this.position = position;
        return this;
    }

    public Options4Marker setAnchor(float u, float v) {
        anchor[0] = u;
        anchor[1] = v;
        return this;
    }

    public Options4Marker setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /**
     * @param rotateAngle The direction of rotate angle, anticlockwise
     */
    public Options4Marker setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        return this;
    }

    /**
     * @param nextPoint   目标点
     * @param correctNeth 角度修正值
     */
    public Options4Marker setRotateAngleByNextPoint(LatLon nextPoint, float correctNeth) {
        // dx is the latitude difference and dy the longitude difference, both measured from the
        // current position.
        double dx = nextPoint.getLat() - position.getLat();
        double dy = nextPoint.getLon() - position.getLon();

        // Gives a reference angle from 0 to 90 degrees. When dx is zero the ratio is infinite and
        // atan gives 90.
        double angle = Math.toDegrees(Math.atan(Math.abs(dy) / Math.abs(dx)));

        // The signs pick the quadrant. dx >= 0 with dy > 0 negates the angle, and dx >= 0 with dy
        // <= 0 keeps it. dx < 0 with dy < 0 gives 180 minus it, and any other dx < 0 gives 180
        // plus it. For example, from (0, 0) to (1, 1) gives -45, and to (-1, 1) gives 225.
        if (dx >= 0 && dy > 0) {//第一象限
            angle = 0 - angle;
        }
        if (dx < 0) {//第三、四象限
            if (dy < 0) {//第三象限
                angle = 180 - angle;
            } else {//第四象限
                angle = 180 + angle;
            }
        }

        this.rotateAngle = (float) angle;

        // correctNeth is added after the quadrant step, so a value of 90 turns -45 into 45.
        rotateAngle = this.rotateAngle + correctNeth;

        return this;
    }

    /**
     * @param alpha The alpha of marker, default one
     */
    public Options4Marker setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public Options4Marker setAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public Options4Marker setOnMarkerClickListener(Object payload, OnMarkerClickListener onMarkerClickListener) {
        this.markerExtra = payload;
        this.onMarkerClickListener = onMarkerClickListener;
        return this;
    }

    @NonNull
    public LatLon getPosition() {
        return position;
    }

    public OverlayDescriptor getOverlayDescriptor() {
        return overlayDescriptor;
    }

    public float[] getAnchor() {
        return anchor;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * @return The direction of rotate angle, anticlockwise
     */
    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getAlpha() {
        return alpha;
    }

    public Animation getAnimation() {
        return animation;
    }

    Object getMarkerExtra() {
        return markerExtra;
    }

    OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }
}
