// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(c -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(c -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(c -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(c -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(c -> position);
    }

    /** Centres on the bounds; the zoom stays (no renderer measures the view). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        return new CameraUpdate(c -> new CameraPosition(bounds.getCenter(), c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return newLatLngBounds(bounds, padding);
    }

}
