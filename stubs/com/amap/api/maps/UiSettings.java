// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean scaleControlsEnabled;
    private boolean zoomGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControlsEnabled = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public void setScaleControlsEnabled(boolean enabled) { scaleControlsEnabled = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
}
