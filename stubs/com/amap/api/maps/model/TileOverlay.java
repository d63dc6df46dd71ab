// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import java.util.List;

public final class TileOverlay {

    private final List<Object> owner;
    private final TileOverlayOptions options;
    private boolean visible;
    private float zIndex;

    public TileOverlay(TileOverlayOptions options, List<Object> owner) {
        this.options = options;
        this.owner = owner;
        visible = options.visible;
        zIndex = options.zIndex;
    }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() {
        owner.remove(this);
    }
}
