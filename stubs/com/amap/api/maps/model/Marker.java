// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public final class Marker {

    private static int nextId;

    private final String id = "Marker" + (++nextId);
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private String title;
    private String snippet;
    private Object object;
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private float rotateAngle;
    private float alpha;
    private boolean visible;
    private boolean draggable;
    private boolean removed;
    private Animation animation;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        icons = options.icons;
        title = options.title;
        snippet = options.snippet;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        rotateAngle = options.rotateAngle;
        alpha = options.alpha;
        visible = options.visible;
        draggable = options.draggable;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public Object getObject() { return object; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public void setzIndex(float zIndex) { this.zIndex = zIndex; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public void setAnimation(Animation animation) { this.animation = animation; }

    /** No frames are drawn: the animation ends at once, its end state applied. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.finishOn(this);
        return true;
    }

    public void remove() {
        removed = true;
        owner.remove(this);
    }

    public void destroy() {
        remove();
    }
}
