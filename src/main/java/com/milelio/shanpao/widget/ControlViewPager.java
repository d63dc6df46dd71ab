/*
 * Wraps ViewPager so that an optional ControlViewPagerScroll callback can lock paging. While the
 * callback's canScroll() returns true, the pager skips its own touch handling, touch interception
 * and both setCurrentItem overloads. With no callback set, it behaves as a plain ViewPager. The
 * callback is asked again on every event, so the lock can change at any moment without resetting
 * the pager.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlViewPager extends ViewPager {
    private ControlViewPagerScroll viewPagerScroll;

    public ControlViewPager(Context context) {
        super(context);
    }

    public interface ControlViewPagerScroll {
        boolean canScroll();
    }

    public ControlViewPagerScroll getViewPagerScroll() {
        return viewPagerScroll;
    }

    public void setViewPagerScroll(ControlViewPagerScroll viewPagerScroll) {
        this.viewPagerScroll = viewPagerScroll;
    }

    public ControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the swipe unconsumed, so the page does not move.
        if (viewPagerScroll!=null&&viewPagerScroll.canScroll()){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views receive the gesture instead of the pager.
        if (viewPagerScroll!=null&&viewPagerScroll.canScroll()){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPagerScroll!=null&&viewPagerScroll.canScroll()){
            return;
        }
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (viewPagerScroll!=null&&viewPagerScroll.canScroll()){
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
