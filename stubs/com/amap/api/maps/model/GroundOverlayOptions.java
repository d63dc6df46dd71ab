// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

public final class GroundOverlayOptions {

    float zIndex;
    boolean visible = true;
    BitmapDescriptor image;
    LatLng position;
    float width;
    float height;
    LatLngBounds bounds;
    float anchorU = 0.5f;
    float anchorV = 0.5f;
    float bearing;
    float transparency;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public GroundOverlayOptions position(LatLng position, float width) { this.position = position; this.width = width; return this; }
    public GroundOverlayOptions position(LatLng position, float width, float height) { this.position = position; this.width = width; this.height = height; return this; }
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { this.bounds = bounds; return this; }
    public GroundOverlayOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public GroundOverlayOptions bearing(float bearing) { this.bearing = bearing; return this; }
    public GroundOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }
    public BitmapDescriptor getImage() { return image; }
    public LatLngBounds getBounds() { return bounds; }

    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public GroundOverlayOptions visible(boolean visible) { this.visible = visible; return this; }
}
