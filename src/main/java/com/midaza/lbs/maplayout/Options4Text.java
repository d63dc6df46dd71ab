/*
 * Holds text settings in private fields only, with no constructor or accessors that reach them.
 */
package com.midaza.lbs.maplayout;

public class Options4Text {
    private float zIndex = 10;
    private double[] position = new double[2];//LatLng
    private boolean visible = true;
    private float rotate;
    private int fontSize;
    private int backgroundColor;
    private int fontColor;
}
