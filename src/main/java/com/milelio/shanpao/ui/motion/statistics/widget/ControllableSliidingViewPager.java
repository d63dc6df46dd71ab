/*
 * ViewPager that does no paging from touch and instead reports a finished horizontal swipe to an
 * OnSwipeDirectionListener. Both touch hooks pass each event to one tracker, which stores the
 * press x, notes any move and, on release, compares the release x with the press x. Both hooks
 * return false, so the pager neither intercepts nor consumes the touch and only observes it.
 */
package com.milelio.shanpao.ui.motion.statistics.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 切换方向拦截控制的ViewPager
 * ControllableSlidingViewPager
 *
 */

public class ControllableSliidingViewPager extends ViewPager {

    private boolean scrollable = false;
    private float mBeginX;
    private int direction = 0;
    private OnSwipeDirectionListener swipeDirectionListener;

    public ControllableSliidingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IsSwipeAllowed(ev);

        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IsSwipeAllowed(ev);

        return false;
    }

    private void IsSwipeAllowed(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mBeginX = event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollable = true;
        }

        // A swipe needs at least one move and more than 120 px of travel: a press at 100 and a
        // release at 250 give 150, so onLeftToRight fires, while a release at 160 gives 60 and
        // nothing fires.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (scrollable) {
                if (event.getX() - mBeginX > 120) {
                    swipeDirectionListener.onLeftToRight();
                } else if (mBeginX - event.getX() > 120) {
                    swipeDirectionListener.onRightToLeft();
                }
            }

            // Reset on every release so that the next gesture must move again before it can count.
            scrollable = false;
        }
    }

    public interface OnSwipeDirectionListener {
        void onLeftToRight();

        void onRightToLeft();
    }

    /**
     * Set this before a swipe can finish, because the tracker calls the listener without a null
     * check.
     */
    public void setOnSwipeDirectionListener(OnSwipeDirectionListener listener) {
        this.swipeDirectionListener = listener;
    }
}
