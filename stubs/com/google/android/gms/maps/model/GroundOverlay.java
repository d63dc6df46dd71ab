// Stand-in for Google Play services (com.google.android.gms): no Play services here; the map is a
// plain stand-in that keeps the state the app sets.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {

    private final List<Object> owner;
    private LatLng position;
    private LatLngBounds bounds;
    private float transparency;

    public GroundOverlay(GroundOverlayOptions options, List<Object> owner) {
        this.owner = owner;
        position = options.position;
        bounds = options.bounds;
        transparency = options.transparency;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public LatLngBounds getBounds() { return bounds; }
    public void setPositionFromBounds(LatLngBounds bounds) { this.bounds = bounds; }
    public void setTransparency(float transparency) { this.transparency = transparency; }

    public void remove() {
        owner.remove(this);
    }
}
