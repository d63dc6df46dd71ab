/*
 * A toggle button that slides sideways on first touch and returns by itself. The first press while
 * it is closed slides it left by five sixths of its width. When that slide ends, a runnable is
 * posted that slides it back after three seconds. All slides go through translateX, and the two
 * listeners keep isOpen in step and block clicks while a slide runs. While it is open, presses
 * reach ToggleButton as usual.
 */
package com.milelio.shanpao.ui.motion.motionresult.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

public class LapToggleButton extends ToggleButton {

    /**
     * 正常移动时间
     */
    private static final int DURATION = 300;

    /**
     * 自动关闭时间
     */
    private static final int DURATION_AUTO_CLOSE = 3000;

    private boolean isOpen;

    private Animator mAnimator;

    /**
     * Posted by the open listener; it reads the width at the moment it runs.
     */
    private Runnable mRunnable = new Runnable() {
        @Override public void run()
        {
            translateX(LapToggleButton.this, getWidth() * 5 / 6, DURATION, mCloseAnimatorListener);
        }
    };

    public LapToggleButton(Context context)
    {
        this(context, null);
    }

    public LapToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Stops the running slide and any pending auto-close, so neither acts on a detached view.
        clearAnimation();
        if (mAnimator != null)
        {
            mAnimator.cancel();
        }
        removeCallbacks(mRunnable);
    }

    private void open()
    {
        removeCallbacks(mRunnable);
        translateX(this, -getWidth() * 5 / 6, DURATION, mOpenAnimatorListener);
    }

    public void close()
    {
        removeCallbacks(mRunnable);
        translateX(this, getWidth() * 5 / 6, DURATION, mCloseAnimatorListener);
    }

    public boolean isOpen()
    {
        return isOpen;
    }

    private void translateX(View v, float value, int duration, Animator.AnimatorListener animatorListener)
    {
        // Animates from the current translation by a relative offset, so an open followed by a
        // close returns to the start: for a 120px wide button, -100 then +100.
        Animator anim = ObjectAnimator.ofFloat(v, "translationX", v.getTranslationX(),
                v.getTranslationX() + value).setDuration(duration);
        // Only the newest animator is kept, which is the one cancelled on detach.
        mAnimator = anim;
        anim.addListener(animatorListener);
        anim.start();
    }

    @Override public void setChecked(boolean checked)
    {
        super.setChecked(checked);
    }

    private Animator.AnimatorListener mOpenAnimatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation)
        {
            setClickable(false);
        }

        @Override public void onAnimationEnd(Animator animation)
        {
            isOpen = true;
            setClickable(true);
            // Starts the three-second countdown to the automatic close; open and close both remove
            // any pending countdown first.
            postDelayed(mRunnable, DURATION_AUTO_CLOSE);
        }

        @Override public void onAnimationCancel(Animator animation)
        {
            setClickable(true);
        }

        @Override public void onAnimationRepeat(Animator animation)
        {

        }
    };

    private Animator.AnimatorListener mCloseAnimatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation)
        {
            setClickable(false);
        }

        @Override public void onAnimationEnd(Animator animation)
        {
            isOpen = false;
            setClickable(true);
        }

        @Override public void onAnimationCancel(Animator animation)
        {
            setClickable(true);
        }

        @Override public void onAnimationRepeat(Animator animation)
        {

        }
    };

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Opening needs the button to be closed and clickable, and it is not clickable
                // mid-slide. The down event is consumed so that ToggleButton does not handle it.
                if (!isOpen && isClickable()) //未隐藏状态
                {
                    open();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
