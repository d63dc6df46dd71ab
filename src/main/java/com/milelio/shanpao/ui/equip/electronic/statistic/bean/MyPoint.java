package com.milelio.shanpao.ui.equip.electronic.statistic.bean;

/**
 * A point of the weight curve in BeiserView, first in data values, then in pixels.
 */
public class MyPoint {
    public double x;
    public double y;

    public MyPoint() {
    }

    public MyPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void set(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
