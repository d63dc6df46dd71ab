/*
 * Base for animations that keeps only a duration, 500 by default. setDuration returns the base
 * type, not the subclass.
 */
package com.midaza.lbs.maplayout.animation;

public abstract class Animation {
    private int duration = 500;

    public Animation setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getDuration() {
        return duration;
    }
}
