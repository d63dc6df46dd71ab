// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

public final class ArcOptions {

    float zIndex;
    boolean visible = true;
    LatLng start;
    LatLng passed;
    LatLng end;
    int strokeColor;
    float strokeWidth;

    public ArcOptions point(LatLng start, LatLng passed, LatLng end) { this.start = start; this.passed = passed; this.end = end; return this; }
    public ArcOptions strokeColor(int color) { strokeColor = color; return this; }
    public ArcOptions strokeWidth(float width) { strokeWidth = width; return this; }

    public ArcOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public ArcOptions visible(boolean visible) { this.visible = visible; return this; }
}
