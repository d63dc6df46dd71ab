// Stand-in for Google Play services (com.google.android.gms): no Play services here; the map is a
// plain stand-in that keeps the state the app sets.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Object> owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean visible = true;

    public Polyline(PolylineOptions options, List<Object> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() { return points; }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void remove() {
        owner.remove(this);
    }
}
