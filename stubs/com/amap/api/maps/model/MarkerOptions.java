// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {

    LatLng position;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons;
    String title;
    String snippet;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float zIndex;
    float rotateAngle;
    float alpha = 1f;
    boolean visible = true;
    boolean draggable;
    boolean flat;
    boolean infoWindowEnable = true;
    int period = 20;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions rotateAngle(float rotateAngle) { this.rotateAngle = rotateAngle; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions period(int period) { this.period = period; return this; }
    public MarkerOptions infoWindowEnable(boolean enable) { infoWindowEnable = enable; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public boolean isVisible() { return visible; }
    public float getAlpha() { return alpha; }
}
