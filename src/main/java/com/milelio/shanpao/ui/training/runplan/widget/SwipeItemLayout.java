package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 可左滑露出菜单的列表项：第一个子视图是内容，其余子视图是依次排在内容右侧的菜单。
 * 由 OnSwipeItemTouchListener 驱动：左滑超过菜单宽度一半松手即展开，否则收起
 */
public class SwipeItemLayout extends FrameLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = i == 0 ? right - left : child.getMeasuredWidth();
            child.layout(x, 0, x + w, child.getMeasuredHeight());
            x += w;
        }
    }

    /** 菜单的总宽度，即最多可左滑的距离 */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getWidth();
        }
        return width;
    }

    void swipeTo(int x) {
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * 挂在 RecyclerView 上，把手指下的 SwipeItemLayout 随横向拖动滑开或收起；按下别处时收起已展开的项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private SwipeItemLayout mTarget;
        private SwipeItemLayout mOpened;
        private float mDownX;
        private float mDownY;
        private int mStartScroll;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTarget = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    if (mOpened != null && mOpened != mTarget) {
                        mOpened.close();
                        mOpened = null;
                    }
                    mStartScroll = mTarget == null ? 0 : mTarget.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - mDownX;
                    if (mTarget != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                        mDragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mTarget == null || !mDragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    mTarget.swipeTo(mStartScroll - (int) (e.getX() - mDownX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mTarget.getScrollX() > mTarget.getMenuWidth() / 2) {
                        mTarget.swipeTo(mTarget.getMenuWidth());
                        mOpened = mTarget;
                    } else {
                        mTarget.close();
                        mOpened = null;
                    }
                    mDragging = false;
                    ViewParent parent = rv.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
