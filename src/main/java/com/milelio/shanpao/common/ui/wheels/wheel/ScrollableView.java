package com.milelio.shanpao.common.ui.wheels.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A view whose content scrolls vertically: it follows a drag, flings on release, and settles where
 * the subclass says (getSettlePosition). When the movement has come to rest the ScrollListener is
 * told.
 */
public abstract class ScrollableView extends View {

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_SETTLING = 3;
    private static final int SETTLE_DURATION = 200;

    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private ScrollListener scrollListener;
    private int state = STATE_IDLE;
    private int scrollPosition = 0;
    private float lastTouchY;

    public ScrollableView(Context context) {
        this(context, null);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /** How far the content is scrolled, in pixels, from 0 to getMaxScrollPosition(). */
    protected int getScrollPosition() {
        return scrollPosition;
    }

    /** Moves the content at once (clamped to its range), stopping any movement in progress. */
    protected void setScrollPosition(int position) {
        scroller.forceFinished(true);
        state = STATE_IDLE;
        moveTo(position);
    }

    /** The largest scroll position the content allows. */
    protected abstract int getMaxScrollPosition();

    /** Where a movement that stopped at position comes to rest. */
    protected abstract int getSettlePosition(int position);

    private void moveTo(int position) {
        int clamped = Math.max(0, Math.min(position, getMaxScrollPosition()));
        if (clamped != scrollPosition) {
            scrollPosition = clamped;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = STATE_DRAGGING;
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                moveTo(scrollPosition + Math.round(lastTouchY - y));
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    state = STATE_FLINGING;
                    scroller.fling(0, scrollPosition, 0, -velocity, 0, 0, 0, getMaxScrollPosition());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        int target = Math.max(0, Math.min(getSettlePosition(scrollPosition), getMaxScrollPosition()));
        if (target != scrollPosition) {
            state = STATE_SETTLING;
            scroller.startScroll(0, scrollPosition, 0, target - scrollPosition, SETTLE_DURATION);
            postInvalidateOnAnimation();
        } else {
            state = STATE_IDLE;
            if (scrollListener != null) {
                scrollListener.onScrollEnd(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (state != STATE_FLINGING && state != STATE_SETTLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
        }
        if (scroller.isFinished()) {
            settle();
        } else {
            postInvalidateOnAnimation();
        }
    }

    public interface ScrollListener {
        void onScrollEnd(View v);
    }
}
