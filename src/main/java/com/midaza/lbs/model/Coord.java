/*
 * The coordinate systems a LatLon can be tagged with: GPS or GCJ02.
 */
package com.midaza.lbs.model;

public enum Coord {
    GPS, GCJ02;
}
