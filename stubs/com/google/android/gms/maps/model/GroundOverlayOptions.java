// Stand-in for Google Play services (com.google.android.gms): no Play services here; the map is a
// plain stand-in that keeps the state the app sets.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    BitmapDescriptor image;
    LatLng position;
    float width;
    float height;
    LatLngBounds bounds;
    float transparency;
    float zIndex;

    public GroundOverlayOptions image(BitmapDescriptor image) { this.image = image; return this; }
    public GroundOverlayOptions position(LatLng position, float width) { this.position = position; this.width = width; return this; }
    public GroundOverlayOptions position(LatLng position, float width, float height) { this.position = position; this.width = width; this.height = height; return this; }
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) { this.bounds = bounds; return this; }
    public GroundOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public GroundOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }
}
