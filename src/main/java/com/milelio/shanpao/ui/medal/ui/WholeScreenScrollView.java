/*
 * Vertical pager that stacks its children top to bottom, each measured to the layout's own exact
 * size, so page i sits at scroll offset i times the height. A drag moves the content directly in
 * onTouchEvent. On release, the fling velocity or the nearest page picks a target, and
 * snapToScreen animates there with a Scroller that computeScroll advances every frame. For each
 * event, dispatchTouchEvent first sets isIntercept from whether the gesture is horizontal or
 * whether targetView can still scroll that way; onInterceptTouchEvent then takes over vertical
 * drags past the touch slop only when paging is allowed.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class WholeScreenScrollView extends ViewGroup {
    /**
     * Scrolling means this layout has claimed the gesture; rest means children may still get it.
     */
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Fling threshold in pixels per second, checked against the velocity computed on ACTION_UP.
     */
    private static final int SNAP_VELOCITY = 600;

    private int mDefaultScreen = 0;
    private boolean slideable = true;

    /**
     * Index of the page in view, kept in 0 to childCount-1 by snapToScreen and setToScreen.
     */
    private int mCurrentScreen;

    private int mTouchState = TOUCH_STATE_REST;

    private PageListener pageListener;

    private int mTouchSlop;
    private float mLastMotionY;

    private VelocityTracker mVelocityTracker;

    private Scroller mScroller;

    // Inner scrollable view whose scroll state decides whether this layout may intercept
    private View targetView;
    private final GestureDetectorCompat mUpGestureDetector;
    private final GestureDetectorCompat mHorizontalGestureDetector;
    private boolean isReDispatch = false;

    /**
     * True means the children keep the current event and this layout will not intercept it;
     * dispatchTouchEvent sets it again for every event.
     */
    private boolean isIntercept = false;

    private static final int SCROLL_SPEED = 2;

    public WholeScreenScrollView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);

        mScroller = new Scroller(context);
        mCurrentScreen = mDefaultScreen;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        mUpGestureDetector = new GestureDetectorCompat(context, new UpScrollDetector());
        mHorizontalGestureDetector = new GestureDetectorCompat(context, new HorizontalScrollDetector());
    }

    public WholeScreenScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Children are stacked with no gaps: with 1920px pages the second child spans 1920 to
        // 3840, and GONE children take no space.
        int childTop = 0;
        int screenCount = getChildCount();

        for (int i = 0; i < screenCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childHeight = child.getMeasuredHeight();
                child.layout(0, childTop, child.getMeasuredWidth(), childTop
                        + childHeight);
                childTop += childHeight;
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }
        // GONE children are removed during measuring; reading at i - deleteViews makes up for the
        // shift, so with child 0 removed the next pass reads the old child 1 at index 0.
        int deleteViews = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i - deleteViews);
            if (childView.getVisibility() == View.GONE) {
                this.removeView(childView);
                deleteViews++;
            } else {
                // Each child gets the parent's exact width and height specs, so every page fills
                // the layout.
                childView.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        // Reapplying the offset after each measure keeps the current page aligned when the height
        // changes.
        scrollTo(0, mCurrentScreen * height);
    }

    private void snapToDestination() {
        final int screenHeight = getHeight();
        // Rounds to the nearest page: with a height of 1000, scrollY 1600 gives (1600+500)/1000 =
        // 2, and 1400 gives 1.
        final int destScreen = (getScrollY() + screenHeight / 2) / screenHeight;
        snapToScreen(destScreen);
    }

    public void snapToNextScreen() {
        snapToScreen(mCurrentScreen + 1);
    }

    public void snapToBeforeScreen() {
        snapToScreen(mCurrentScreen - 1);
    }

    public void snapToFirstScreen() {
        snapToScreen(0);
    }

    public void snapToLastScreen() {
        snapToScreen(getChildCount() - 1);
    }

    public void snapToScreen(int whichScreen) {

        // Clamped to valid pages: with 3 children, 5 becomes 2 and -1 becomes 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // When the offset is already at the target, nothing changes, not even the current page or
        // the listener.
        if (getScrollY() != (getHeight() * whichScreen)) {

            final int delta = getHeight() * whichScreen - getScrollY();
            // The duration is half the distance in ms, so moving 1000px takes 500ms.
            mScroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta) / 2);
            if (whichScreen != mCurrentScreen) {
                if (pageListener != null) {
                    // Called before mCurrentScreen is updated, with the old page first and the new
                    // page second.
                    pageListener.pageChanged(mCurrentScreen, whichScreen);
                }
                mCurrentScreen = whichScreen;
            }
            invalidate(); // Redraw the layout
        }
    }

    /**
     * Jumps at once without animation and without notifying the PageListener.
     */
    public void setToScreen(int whichScreen) {
        mCurrentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(0, getHeight() * mCurrentScreen);
    }

    public int getCurScreen() {
        return mCurrentScreen;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    @Override
    public void computeScroll() {

        // Returns true while a snap animation is running; postInvalidate requests the next frame,
        // so this runs again until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Obtained lazily on the first event and recycled on UP or CANCEL, so each gesture starts
        // with fresh velocity data.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        final int action = event.getAction();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                mLastMotionY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // The last position minus the current one is positive when the finger moves up,
                // which scrolls the content down.
                int scrollBy = (int) (mLastMotionY - y);
                mLastMotionY = y;

                // Keep the scroll between the first and the last page
                if (scrollBy <= 0 && getScrollY() + scrollBy <= 0) {
                    scrollBy = -getScrollY();
                }
                // The limit is the top of the last child, which is the offset of the last page.
                if (scrollBy >= 0 && getScrollY() + scrollBy >= getChildAt(getChildCount() - 1).getY()) {
                    scrollBy = (int) getChildAt(getChildCount() - 1).getY() - getScrollY();
                }

                if (scrollBy != 0) {
                    scrollBy(0, scrollBy);
                }
                break;

            case MotionEvent.ACTION_UP:

                isReDispatch = false;

                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units are pixels per second; a positive Y velocity means the finger moves down,
                // toward the previous page.
                velocityTracker.computeCurrentVelocity(1000);
                final int velocityY = (int) velocityTracker.getYVelocity();

                // Example: a downward fling at 800 px/s on page 2 snaps to page 1, while 400 px/s
                // falls through to the nearest-page rounding.
                if (velocityY > SNAP_VELOCITY && getCurScreen() > 0) {
                    // Fling enough to move to the previous screen
                    snapToBeforeScreen();
                } else if (velocityY < -SNAP_VELOCITY
                        && getCurScreen() < getChildCount() - 1) {
                    // Fling enough to move to the next screen
                    snapToNextScreen();
                } else {
                    snapToDestination();
                }

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                mTouchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToDestination();

                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Always consumes the event, so this layout receives the rest of the gesture once it has
        // started handling it.
        return true;
    }


    private class UpScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distance as previous minus current, so a positive distanceY
            // means the finger is moving up.
            return distanceY > 0;
        }
    }

    private class HorizontalScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Ties count as horizontal, so an exactly diagonal move leaves the event to the
            // children.
            return Math.abs(distanceX) >= Math.abs(distanceY);
        }
    }

    /**
     * Compares against screen coordinates, which match the raw event coordinates passed in by
     * dispatchTouchEvent.
     */
    private boolean isTouchPointInView(View view, int x, int y) {

        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While paging is disabled or isIntercept is set, events are never taken from the
        // children.
        if (slideable && !isIntercept) {
            final int action = ev.getAction();
            // Once a drag has been claimed, later moves are intercepted without recomputing the
            // state.
            if ((action == MotionEvent.ACTION_MOVE)
                    && (mTouchState != TOUCH_STATE_REST)) {
                return true;
            }

            final float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mLastMotionY = y;
                    // A DOWN during a running snap is intercepted at once, so onTouchEvent can
                    // stop the animation and the user can take over.
                    mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
                            : TOUCH_STATE_SCROLLING;
                    break;
                }

                case MotionEvent.ACTION_MOVE:
                    final int yDiff = (int) Math.abs(mLastMotionY - y);
                    // Only a vertical move beyond the system touch slop claims the gesture;
                    // smaller moves still reach the children as taps.
                    if (yDiff > mTouchSlop) {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mTouchState = TOUCH_STATE_REST;
                    break;
            }

            // return true when it's SCROLLING
            return mTouchState != TOUCH_STATE_REST;
        }
        return false;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Listener will be notified when page changed.
     */
    public interface PageListener {

        public void pageChanged(int oldPage, int curPage);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void getEventRight() {
        isReDispatch = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A move that is at least as horizontal as vertical is left to the children for this
        // event.
        boolean hidePan = mHorizontalGestureDetector.onTouchEvent(ev);
        if (hidePan) {
            isIntercept = true;
        } else {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (isTouchPointInView(targetView, x, y)) {
                boolean isUp = mUpGestureDetector.onTouchEvent(ev);
                // When the target is at its top and the finger is not moving up, the drag pulls
                // down past its content, so this layout may page.
                if (!targetView.canScrollVertically(-1) && !isUp) {// 子View滚到顶部
                    isIntercept = false;
                } else if (!targetView.canScrollVertically(1)
                        && (isUp
                        || ev.getActionMasked() == MotionEvent.ACTION_DOWN)) {// 子View滚到底部
                    // At the bottom, paging is allowed on an upward move, and also on DOWN so a
                    // gesture can start here.
                    isIntercept = false;
                } else {
                    // The target can still scroll in the drag's direction, so it keeps the event.
                    isIntercept = true;
                }
            } else {
                // Touches outside targetView, or with no targetView set, are always eligible for
                // paging.
                isIntercept = false;
            }
        }

        // super dispatches the event and calls onInterceptTouchEvent, which reads the isIntercept
        // value set above.
        return super.dispatchTouchEvent(ev);
    }

}
