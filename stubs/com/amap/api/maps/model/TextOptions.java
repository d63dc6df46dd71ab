// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

public final class TextOptions {

    float zIndex;
    boolean visible = true;
    String text;
    LatLng position;
    int fontColor;
    int fontSize;
    int backgroundColor;

    public TextOptions text(String text) { this.text = text; return this; }
    public TextOptions position(LatLng position) { this.position = position; return this; }
    public TextOptions fontColor(int color) { fontColor = color; return this; }
    public TextOptions fontSize(int size) { fontSize = size; return this; }
    public TextOptions backgroundColor(int color) { backgroundColor = color; return this; }

    public TextOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public TextOptions visible(boolean visible) { this.visible = visible; return this; }
}
