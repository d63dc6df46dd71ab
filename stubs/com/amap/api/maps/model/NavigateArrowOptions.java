// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

public final class NavigateArrowOptions {

    float zIndex;
    boolean visible = true;
    final java.util.List<LatLng> points = new java.util.ArrayList<>();
    float width;
    int topColor;
    int sideColor;

    public NavigateArrowOptions add(LatLng... points) { java.util.Collections.addAll(this.points, points); return this; }
    public NavigateArrowOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) { this.points.add(p); } return this; }
    public NavigateArrowOptions width(float width) { this.width = width; return this; }
    public NavigateArrowOptions topColor(int color) { topColor = color; return this; }
    public NavigateArrowOptions sideColor(int color) { sideColor = color; return this; }

    public NavigateArrowOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public NavigateArrowOptions visible(boolean visible) { this.visible = visible; return this; }
}
