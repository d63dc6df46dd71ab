/*
 * Serializable latitude and longitude pair with public fields and accessors; add and substract
 * combine two pairs component-wise into a new instance, leaving both operands unchanged.
 */
package com.milelio.shanpao.util;

import java.io.Serializable;

public class SimpleCoodinates implements Serializable{

    /**
     * Fixed so Java serialization does not derive a version from the class shape.
     */
    private static final long serialVersionUID = 1L;
    public double latitude;
    public double longitude;

    /**
     * Leaves both coordinates at 0.0.
     */
    public SimpleCoodinates() {

    }

    public SimpleCoodinates(double pLat, double pLon) {
        this.latitude = pLat;
        this.longitude = pLon;
    }

    /**
     * Copies the values; a null argument throws NullPointerException.
     */
    public SimpleCoodinates(final SimpleCoodinates pCoordinates) {
        this.latitude = pCoordinates.getLat();
        this.longitude = pCoordinates.getLon();
    }

    public double getLat() {
        return latitude;
    }

    public double getLon() {
        return longitude;
    }

    public void setLat(double la) {
        latitude = la;
    }

    public void setLon(double lon) {
        longitude = lon;
    }

    /**
     * Component-wise difference in the same units: (10, 20) minus (4, 5) gives (6, 15).
     */
    public SimpleCoodinates substract(final SimpleCoodinates pCoordinates) {
        final double lat = latitude - pCoordinates.getLat();
        final double lon = longitude - pCoordinates.getLon();
        return new SimpleCoodinates(lat, lon);
    }

    public SimpleCoodinates add(final SimpleCoodinates pCoordinates) {
        final double lat = latitude + pCoordinates.getLat();
        final double lon = longitude + pCoordinates.getLon();
        return new SimpleCoodinates(lat, lon);
    }
}
