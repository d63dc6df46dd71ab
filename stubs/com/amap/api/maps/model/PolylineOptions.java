// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xff000000;
    float zIndex;
    boolean visible = true;
    boolean dottedLine;
    boolean geodesic;
    boolean useGradient;
    float transparency = 1f;
    List<Integer> colorValues;
    BitmapDescriptor customTexture;
    List<BitmapDescriptor> customTextureList;
    List<Integer> customTextureIndex;

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions add(LatLng... points) { for (LatLng p : points) { this.points.add(p); } return this; }
    public PolylineOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) { this.points.add(p); } return this; }
    public PolylineOptions setPoints(List<LatLng> points) { this.points.clear(); this.points.addAll(points); return this; }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolylineOptions useGradient(boolean useGradient) { this.useGradient = useGradient; return this; }
    public PolylineOptions transparency(float transparency) { this.transparency = transparency; return this; }
    public PolylineOptions colorValues(List<Integer> colors) { colorValues = colors; return this; }
    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { customTexture = texture; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public boolean isVisible() { return visible; }
    public boolean isDottedLine() { return dottedLine; }
}
