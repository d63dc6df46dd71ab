/*
 * An animation holding the X and Y offsets it starts from. It stores no end offset.
 */
package com.midaza.lbs.maplayout.animation;

public class Translation extends Animation {
    private float fromOffsetX;
    private float fromOffsetY;

    public Translation(float fromOffsetX, float fromOffsetY) {
        this.fromOffsetX = fromOffsetX;
        this.fromOffsetY = fromOffsetY;
    }

    public float getFromOffsetX() {
        return fromOffsetX;
    }

    public float getFromOffsetY() {
        return fromOffsetY;
    }
}
