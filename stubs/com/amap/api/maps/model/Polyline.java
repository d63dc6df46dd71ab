// Stand-in for AMap 3D map SDK (com.amap.api.maps): the map renderer is Android-native code that
// cannot run here; this plain stand-in keeps the state the app sets.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private static int nextId;

    private final String id = "Polyline" + (++nextId);
    private final List<Polyline> owner;
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean dottedLine;
    private boolean geodesic;
    private float transparency;
    private PolylineOptions options;

    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        setOptions(options);
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isDottedLine() { return dottedLine; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
    public boolean isGeodesic() { return geodesic; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }
    public void setTransparency(float transparency) { this.transparency = transparency; }
    public PolylineOptions getOptions() { return options; }

    public void setOptions(PolylineOptions options) {
        this.options = options;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
        visible = options.visible;
        dottedLine = options.dottedLine;
        transparency = options.transparency;
    }

    public void remove() {
        owner.remove(this);
    }
}
