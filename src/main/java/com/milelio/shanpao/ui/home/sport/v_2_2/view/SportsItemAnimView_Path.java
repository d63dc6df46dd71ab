/*
 * Moves the view along a Path while crossfading its two bitmaps and resizing it from the start to
 * the end size. A ValueAnimator runs over the path's length for 512 ms, and each frame turns the
 * distance into a fraction that drives the alphas, position and layout size.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;

public class SportsItemAnimView_Path extends SportsItemAnimView {
    PathMeasure pathMeasure;
    float[] position = new float[2];
    float lastPercent;

    public SportsItemAnimView_Path(Context context) {
        super(context);
    }

    public SportsItemAnimView_Path setPath(Path path) {
        if (pathMeasure == null) {
            pathMeasure = new PathMeasure(path, false);
        } else {
            pathMeasure.setPath(path, false);
        }
        return this;
    }

    @Override
    public SportsItemAnimView setTrack(Object... track) {
        // Only a single non-null Path is accepted; anything else leaves the current path in place.
        if (track != null && track.length == 1 && track[0] != null && track[0] instanceof Path) {
            setPath((Path) track[0]);
        }
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void startAnim(Animator.AnimatorListener listener) {
        // Without a path no animation runs and the listener is never called.
        if (pathMeasure != null) {
            ValueAnimator anim = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            anim.setDuration(512);
            anim.addListener(listener);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    float percent = value / pathMeasure.getLength();
                    // Repeated fractions are skipped to avoid redundant relayouts; a fraction of 0
                    // always passes, so the first frame sets the initial state.
                    if (percent != 0 && percent == lastPercent) {
                        return;
                    }
                    lastPercent = percent;

                    abovePaint.setAlpha((int) (255 * (1 - percent)));
                    // With a turn, the below bitmap is fully opaque after 35 percent instead of
                    // fading in.
                    if (hasTurn && percent > 0.35) {
                        belowPaint.setAlpha(255);
                    } else {
                        belowPaint.setAlpha((int) (255 * (percent)));
                    }
                    pathMeasure.getPosTan(value, position, null);
                    setX(position[0]);
                    setY(position[1]);
                    // Linear interpolation: from 100 to 200 wide, a fraction of 0.25 gives 125.
                    // The view must already have layout params.
                    getLayoutParams().width = (int) (startW + (endW - startW) * percent);
                    getLayoutParams().height = (int) (startH + (endH - startH) * percent);
                    requestLayout();
                }
            });
            anim.start();
        }
    }
}
