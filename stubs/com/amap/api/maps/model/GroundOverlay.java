// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import java.util.List;

public final class GroundOverlay {

    private final List<Object> owner;
    private final GroundOverlayOptions options;
    private boolean visible;
    private float zIndex;

    public GroundOverlay(GroundOverlayOptions options, List<Object> owner) {
        this.options = options;
        this.owner = owner;
        visible = options.visible;
        zIndex = options.zIndex;
    }

    public LatLngBounds getBounds() { return options.bounds; }
    public LatLng getPosition() { return options.position; }
    public void setImage(BitmapDescriptor image) { options.image = image; }
    public void setPositionFromBounds(LatLngBounds bounds) { options.bounds = bounds; }
    public void setTransparency(float transparency) { options.transparency = transparency; }
    public void destroy() { remove(); }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() {
        owner.remove(this);
    }
}
