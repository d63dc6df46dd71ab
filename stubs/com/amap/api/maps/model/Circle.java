// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import java.util.List;

public final class Circle {

    private final List<Object> owner;
    private final CircleOptions options;
    private boolean visible;
    private float zIndex;

    public Circle(CircleOptions options, List<Object> owner) {
        this.options = options;
        this.owner = owner;
        visible = options.visible;
        zIndex = options.zIndex;
    }

    public LatLng getCenter() { return options.center; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() {
        owner.remove(this);
    }
}
