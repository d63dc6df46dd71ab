package com.midaza.lbs.maplayout.animation;

/**
 * Scales a marker from (fromX, fromY) to (toX, toY).
 */
public class Scale extends Animation {
    private float fromX;
    private float toX;
    private float fromY;
    private float toY;

    public Scale(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    public float getFromX() {
        return fromX;
    }

    public float getToX() {
        return toX;
    }

    public float getFromY() {
        return fromY;
    }

    public float getToY() {
        return toY;
    }
}
