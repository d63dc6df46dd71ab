// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

public final class TileOverlayOptions {

    float zIndex;
    boolean visible = true;
    Object tileProvider;
    int memCacheSize;
    int diskCacheSize;
    String diskCacheDir;

    public TileOverlayOptions tileProvider(Object tileProvider) { this.tileProvider = tileProvider; return this; }
    public TileOverlayOptions memCacheSize(int size) { memCacheSize = size; return this; }
    public TileOverlayOptions diskCacheSize(int size) { diskCacheSize = size; return this; }
    public TileOverlayOptions diskCacheDir(String dir) { diskCacheDir = dir; return this; }

    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public TileOverlayOptions visible(boolean visible) { this.visible = visible; return this; }
}
