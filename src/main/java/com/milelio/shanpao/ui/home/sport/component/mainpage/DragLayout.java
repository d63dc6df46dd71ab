/*
 * Lets the user drag vertically between two full-size pages: the second child is the top page and
 * the first child the bottom page, and onLayout keeps whichever is not current one height above or
 * below the screen. ViewDragHelper moves the current page; on release an offset beyond MIN_OFFSET
 * calls changePage, otherwise reset slides it back to 0. Registered list views gate interception
 * so a drag starts only at the list's edge, and OnDragListener learns of a page change once the
 * settle animation goes idle.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.tools.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DragLayout extends FrameLayout {
    /**
     * Pixel threshold checked on release: a 300 px drag changes page, while 270 or less resets.
     */
    private static final float MIN_OFFSET = 270.0F;
    private LinearLayout mTopView;
    private LinearLayout mBottomView;
    private int mWidth;
    private int mHeight;
    /**
     * On-screen page and the only one the drag helper captures; set to mTopView on inflation and
     * switched by showTop and showBottom.
     */
    private LinearLayout mCurrentView;
    private ViewDragHelper mDragHelper;
    private int mCurrentOffset;
    private float mTouchSlop;
    private float yDown;
    private AbsListView mBottomListView;
    private AbsListView mTopListView;
    private GestureDetectorCompat mGestureDetector;
    private List<View> mClickableViews;
    private OnDragListener mOnDragListener;
    /**
     * Set by changePage and cleared at the next idle drag state; while set, every touch is
     * intercepted.
     */
    private volatile boolean isChangePage;
    /**
     * Starts false; while false, the top page cannot be dragged and onDragWhenDisable is called
     * instead.
     */
    private boolean mEnable;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetectorCompat(context, new YScrollDetector());
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The top page may move only up (top at most 0) and only while enabled; the bottom
                // page only down (top at least 0). Dragging the top page to -320 keeps -320 and
                // stores an offset of 320.
                if (mCurrentView.equals(mTopView)) {
                    if (top > 0) {
                        top = 0;
                    } else if (!mEnable) {
                        if (null != mOnDragListener) {
                            mOnDragListener.onDragWhenDisable();
                        }
                        top = 0;
                    }
                } else if (mCurrentView.equals(mBottomView)) {
                    if (top < 0) {
                        top = 0;
                    }
                }
                mCurrentOffset = Math.abs(top);
                return top;
            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mCurrentView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mWidth;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left,
                                              int top, int dx, int dy) {
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return mHeight;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (MIN_OFFSET < mCurrentOffset) {
                    changePage();
                } else {
                    reset();
                }
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                // Fires only after a changePage settle, not after a reset slide.
                if (state == ViewDragHelper.STATE_IDLE && isChangePage) {
                    if (null != mOnDragListener) {
                        mOnDragListener.onViewChanged(mCurrentView);
                    }
                    isChangePage = false;
                }
            }
        });
        mClickableViews = new ArrayList<>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs two LinearLayout children; the later child draws above in a FrameLayout, hence
        // index 1 is the top page.
        mTopView = (LinearLayout) getChildAt(1);
        mBottomView = (LinearLayout) getChildAt(0);
        // Clickable pages consume ACTION_DOWN, so later moves of the gesture still pass through
        // onInterceptTouchEvent, where a drag can take over.
        mTopView.setClickable(true);
        mBottomView.setClickable(true);
        mCurrentView = mTopView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds: with height 1000, in top mode the bottom page spans 1000 to
        // 2000, and in bottom mode the top page spans -1000 to 0.
        if (mCurrentView.equals(mTopView)) {
            mTopView.layout(0, 0, mWidth, mHeight);
            mBottomView.layout(0, mHeight, mWidth, mHeight * 2);
        } else if (mCurrentView.equals(mBottomView)) {
            mTopView.layout(0, -mHeight, mWidth, 0);
            mBottomView.layout(0, 0, mWidth, mHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (isChangePage) {
            return true;
        }
        boolean topMode;
        AbsListView listView;
        if (isTopMode()) {
            topMode = true;
            listView = mTopListView;
        } else {
            topMode = false;
            listView = mBottomListView;
        }
        // With no list view registered, interception depends only on the drag helper and the
        // scroll detector.
        if ((null != mBottomListView || null != mTopListView)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    yDown = ev.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    float yUp = ev.getY();
                    float yDiff = Math.abs(yUp - yDown);
                    // A release within a third of the touch slop is replayed as a down and up pair
                    // to the clickable views and the current list, altering the event's action in
                    // place and leaving it as ACTION_UP.
                    if (yDiff < mTouchSlop / 3) {
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        forceTouch(ev, listView);
                        ev.setAction(MotionEvent.ACTION_UP);
                        forceTouch(ev, listView);
                    }
                    break;
                default:
                    break;
            }
            boolean listViewTouched = false;
            // The top page intercepts only when ListViewUtils reports its list at the bottom edge,
            // the bottom page only at the top edge.
            if (topMode) {
                listViewTouched = ListViewUtils.isListViewReachBottomEdge(listView);
            } else {
                listViewTouched = ListViewUtils.isListViewReachTopEdge(listView);
            }
            boolean result = false;
            if (listViewTouched && shouldInterceptTouchEvent(ev)) {
                // Intercepts when the drag helper wants the gesture and the detector sees a mostly
                // vertical scroll.
                result = mGestureDetector.onTouchEvent(ev);
            }
            return result;
        } else {
            boolean result = false;
            if (shouldInterceptTouchEvent(ev)) {
                result = mGestureDetector.onTouchEvent(ev);
            }
            return result;
        }
    }

    private void forceTouch(MotionEvent ev, AbsListView listView) {
        if (!mClickableViews.isEmpty()) {
            for (View v : mClickableViews) {
                v.onTouchEvent(ev);
            }
        }
        if (null != listView) {
            listView.onTouchEvent(ev);
        }
    }

    /**
     * Falls back to top mode if mCurrentView matches neither page.
     */
    private boolean isTopMode() {
        if (mCurrentView.equals(mTopView)) {
            return true;
        }
        if (mCurrentView.equals(mBottomView)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every event is reported as consumed; drag helper exceptions are logged and dropped.
        try {
            mDragHelper.processTouchEvent(e);
        } catch (Exception ex) {
            SLog.w(DragLayout.class.getSimpleName(), ex);
        }
        return true;
    }

    private boolean shouldInterceptTouchEvent(MotionEvent ev) {
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            SLog.w(DragLayout.class.getSimpleName(), e);
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation started by smoothSlideViewTo a frame at a time until it
        // finishes.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void showTop() {
        // The top page slides to 0 while the bottom page jumps below the screen; mCurrentView
        // switches before the animation ends.
        if (mDragHelper.smoothSlideViewTo(mTopView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        mBottomView.layout(0, mHeight, mWidth, mHeight * 2);
        mCurrentView = mTopView;
    }

    public void showBottom() {
        // Mirror of showTop: the top page jumps above the screen and the bottom page slides to 0.
        mTopView.layout(0, -mHeight, mWidth, 0);
        if (mDragHelper.smoothSlideViewTo(mBottomView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        mCurrentView = mBottomView;
    }

    public void changePage() {
        if (mCurrentView.equals(mTopView)) {
            showBottom();
        } else if (mCurrentView.equals(mBottomView)) {
            showTop();
        }
        // Set after the slide starts so the following idle state reports the change.
        isChangePage = true;
    }

    public void reset() {
        if (mCurrentView.equals(mTopView)) {
            if (mDragHelper.smoothSlideViewTo(mTopView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else if (mCurrentView.equals(mBottomView)) {
            if (mDragHelper.smoothSlideViewTo(mBottomView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public void setTopListView(AbsListView absListView) {
        mTopListView = absListView;
    }

    public void removeTopListView(AbsListView absListView) {
        mTopListView = null;
    }

    public void setBottomListView(AbsListView absListView) {
        mBottomListView = absListView;
    }

    public void removeBottomListView(AbsListView absListView) {
        mBottomListView = null;
    }

    private class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // A 45-degree move counts as vertical.
            return Math.abs(distanceX) <= Math.abs(distanceY);
        }
    }

    /**
     * Null is ignored; a view added twice receives each replayed tap twice.
     */
    public void setClickableView(View view) {
        if (null == view) {
            return;
        }
        mClickableViews.add(view);
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public interface OnDragListener {
        void onViewChanged(View view);

        /**
         * Called on each clamp while the top page is dragged with dragging disabled.
         */
        void onDragWhenDisable();
    }
}
