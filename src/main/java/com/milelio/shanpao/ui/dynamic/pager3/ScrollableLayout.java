package com.milelio.shanpao.ui.dynamic.pager3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the page below it
 * (the current ScrollableHelper container) scrolls; dragging down brings the header back once that
 * page stands at its top. Listeners hear the scroll position and whether everything is at the top.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public interface OnRefreshListener {
        /** isTop: the header is fully shown and the page is at its top. */
        void onRefresh(boolean isTop);
    }

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    private OnScrollListener mOnScrollListener;
    private OnRefreshListener mOnRefreshListener;
    private int mHeightOffset;
    private int mMaxY;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** Height of the header part that stays visible when the header is scrolled away. */
    public void setHeightOffset(int heightOffset) {
        mHeightOffset = heightOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            mMaxY = Math.max(0, header.getMeasuredHeight() - mHeightOffset);
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    boolean up = dy < 0;
                    if ((up && getScrollY() < mMaxY) || (!up && getScrollY() > 0 && mHelper.isTop())) {
                        mDragging = true;
                        mLastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (mLastY - ev.getY());
                mLastY = ev.getY();
                scrollBy(0, delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return mDragging;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, mMaxY));
        super.scrollTo(x, clamped);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t, mMaxY);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(t == 0 && mHelper.isTop());
        }
    }
}
