/*
 * A mutable, serializable latitude and longitude pair, tagged with the coordinate system it
 * belongs to. The copy constructor and set copy all three fields from another point. substract
 * works only on two points in the same system.
 */
package com.midaza.lbs.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public final class LatLon implements Serializable {
    private double lat;
    private double lon;
    private Coord coord;

    public LatLon(double lat, double lon, @NonNull Coord coord) {
        this.lat = lat;
        this.lon = lon;
        this.coord = coord;
    }

    public LatLon(LatLon other) {
        this.lat = other.getLat();
        this.lon = other.getLon();
        this.coord = other.getCoord();
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public Coord getCoord() {
        return coord;
    }

    public void setCoord(Coord coord) {
        this.coord = coord;
    }

    public LatLon set(LatLon other) {
        this.lat = other.getLat();
        this.lon = other.getLon();
        this.coord = other.getCoord();
        return this;
    }

    @NonNull
    public LatLon substract(@NonNull LatLon other) {
        // Mixing systems throws. Otherwise it returns a new point of the differences, so (30.5,
        // 120.2) minus (30.0, 120.0) gives about (0.5, 0.2) in the same system.
        if (coord != other.getCoord())
            throw new IllegalArgumentException();
        return new LatLon(lat - other.getLat(), lon - other.getLon(), coord);
    }

    @Override
    public String toString() {
        // Builds text such as @LatLon { GPS: 30.5, 120.2 }.
        return new StringBuilder()
                .append("@")
                .append(getClass().getSimpleName())
                .append(" { ")
                .append(getCoord().name())
                .append(": ")
                .append(getLat())
                .append(", ")
                .append(getLon())
                .append(" }")
                .toString();
    }
}
