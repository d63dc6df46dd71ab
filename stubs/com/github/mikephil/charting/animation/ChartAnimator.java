// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: the animation
// phases that renderers scale drawing by; the app starts no animation, so both stay at 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
