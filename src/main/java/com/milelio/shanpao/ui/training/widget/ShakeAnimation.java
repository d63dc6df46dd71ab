/*
 * Wobbles a view about its centre by chaining rotate animations through their end listeners.
 * Callers share one instance from getInstance. Each shakeAnimation call swings right, then left,
 * and repeats until the left swing has finished three times; it then rotates back to upright and
 * holds that pose. The public mNeedShake flag is read at every step, so clearing it stops the
 * chain after the current swing.
 */
package com.milelio.shanpao.ui.training.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class ShakeAnimation {

    private static final ShakeAnimation instance = new ShakeAnimation();

    /** 次数，快速摇摆两下，就结束摇摆动画 */
    private static final int SHAKE_TIMES = 2;
    /** 动画持续时间 */
    private static final int ANIMATION_DURATION = 90;

    public boolean mNeedShake = true;

    private ShakeAnimation() {
    }

    private int mCount = 0;

    private int test = 0;

    public static final ShakeAnimation getInstance() {
        return instance;
    }

    public void shakeAnimation(final View v) {
        // Each call keeps its own counter so it runs the full sequence.
        final int[] test = {0};

        /* 向右 */
        final RotateAnimation ra1 = new RotateAnimation(-30f, 30f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        /* 向左 */
        final RotateAnimation ra2 = new RotateAnimation(30f, -30f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        /* 回归原位 */
        final RotateAnimation ra3 = new RotateAnimation(30f, 0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Only the final rotation keeps its end state, so the view stays at 0 degrees once the
        // sequence ends.
        ra3.setFillAfter(true);
        ra1.setDuration(ANIMATION_DURATION);
        ra2.setDuration(ANIMATION_DURATION);
        ra3.setDuration(ANIMATION_DURATION);

        ra1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (mNeedShake) {
                    // Reset before reuse so the same animation object can start again on the next
                    // round.
                    ra1.reset();
                    v.startAnimation(ra2);
                }
            }
        });

        ra2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                test[0] += 1;
                if (mNeedShake) {
                    ra2.reset();
                    // Counts 1 and 2 start another right swing and count 3 ends the chain: ra1 and
                    // ra2 each run three times, then ra3 runs once, about 7 × 90 = 630 ms in all.
                    if (test[0] <= SHAKE_TIMES) {
                        v.startAnimation(ra1);
                    } else {
                        v.startAnimation(ra3);
                    }
                }
            }
        });

        v.startAnimation(ra1);
    }
}
