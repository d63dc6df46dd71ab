// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web-Mercator projection around the camera target, which sits at the centre of the view. */
public class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private static double worldX(double lng, double size) {
        return (lng + 180.0) / 360.0 * size;
    }

    private static double worldY(double lat, double size) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    public Point toScreenLocation(LatLng point) {
        CameraPosition camera = map.getCameraPosition();
        double size = 256 * Math.pow(2, camera.zoom);
        double x = worldX(point.longitude, size) - worldX(camera.target.longitude, size) + map.viewWidth() / 2.0;
        double y = worldY(point.latitude, size) - worldY(camera.target.latitude, size) + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double size = 256 * Math.pow(2, camera.zoom);
        double x = point.x - map.viewWidth() / 2.0 + worldX(camera.target.longitude, size);
        double y = point.y - map.viewHeight() / 2.0 + worldY(camera.target.latitude, size);
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, lng);
    }
}
