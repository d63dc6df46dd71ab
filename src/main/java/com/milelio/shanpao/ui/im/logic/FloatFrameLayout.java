package com.milelio.shanpao.ui.im.logic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of a floating banner at the top of a screen (FloatPanel, RedFloatPanel). playAnimatorSet slides it
 * in from above, keeps it shown for a while and slides it out again.
 */
public class FloatFrameLayout extends FrameLayout {
    private static final long SLIDE_DURATION = 400;
    private static final long SHOW_DURATION = 2600;

    private AnimatorSet mAnimatorSet;

    public FloatFrameLayout(Context context) {
        super(context);
    }

    public FloatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimatorSet() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        // Before the first layout the height is 0; the banner then starts from well above the top.
        float hidden = -(getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels / 4f);
        ObjectAnimator in = ObjectAnimator.ofFloat(this, "translationY", hidden, 0);
        in.setDuration(SLIDE_DURATION);
        ObjectAnimator out = ObjectAnimator.ofFloat(this, "translationY", 0, hidden);
        out.setDuration(SLIDE_DURATION);
        out.setStartDelay(SHOW_DURATION);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playSequentially(in, out);
        mAnimatorSet.start();
    }
}
