package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.view.View;

/**
 * How a Tooltip comes in: not at all, fading, growing from its tip, or both, over duration ms
 * (0: at once).
 */
public class TooltipAnimation {

    public static final int NONE = 0;
    public static final int FADE = 1;
    public static final int SCALE = 2;
    public static final int SCALE_AND_FADE = 3;

    private final int type;
    private final long duration;

    public TooltipAnimation(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    /** Plays the animation on the tooltip's bubble, growing from (pivotX, pivotY). */
    void animateIn(View view, float pivotX, float pivotY) {
        if (duration <= 0 || type == NONE) {
            return;
        }
        boolean fade = type == FADE || type == SCALE_AND_FADE;
        boolean scale = type == SCALE || type == SCALE_AND_FADE;
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        if (fade) {
            view.setAlpha(0f);
        }
        if (scale) {
            view.setScaleX(0f);
            view.setScaleY(0f);
        }
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(duration).start();
    }
}
