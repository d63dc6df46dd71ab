/*
 * Vertical pager that stacks full-height pages and moves between them with a 500 ms Scroller
 * animation. Pages can be added only through addPageView, which counts them. pageIndex is the
 * settled page, and pageIndexWhenScrollFinished holds the target page until computeScroll sees the
 * Scroller finish and commits it. A drag starts only on a downward move, and only when the current
 * page has no RecyclerView child or its first RecyclerView shows item 0 first. On release, a pull
 * of at least a quarter page turns to the previous page, and a shorter one springs back. While an
 * animation runs, every touch is intercepted and consumed.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 多页面布局
 */
public class MultiPageLayout extends LinearLayout {
    /**
     * Height in pixels of every page; 0 means the height is taken from the first measure.
     */
    private int pageHeight;
    private int pageCount;

    private Scroller scroller;

    private int pageIndex;
    /**
     * Holds -1 when no page turn is pending.
     */
    private int pageIndexWhenScrollFinished = -1;
    /**
     * The last y seen, so each MOVE event scrolls by the change since the previous event.
     */
    private float mLastY;

    private boolean isDragging;


    public MultiPageLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
    }


    /**
     * Inflation from XML is refused; only the code constructor can be used.
     */
    public MultiPageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        throw new UnsupportedOperationException();
    }


    /**
     * Must be set before addPageView, which uses it for each page's height. If it stays 0,
     * onMeasure adopts the measured height once.
     */
    public void setPageHeight(int pageHeight) {
        this.pageHeight = pageHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only while pageHeight is still 0, so later measures keep the first value. The
        // children's params are changed after super.onMeasure has already measured them, so the
        // new heights take effect at the next measure.
        if (pageHeight != 0) {
            return;
        }
        pageHeight = getMeasuredHeight();
        if (pageHeight > 0) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ViewGroup.LayoutParams layoutParams = getChildAt(i).getLayoutParams();
                layoutParams.height = pageHeight;
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every generic addView overload ends up here, so adding a child any way other than
        // addPageView throws. This keeps pageCount equal to the child count.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture away from the children while a page animation is running.
        return !scroller.isFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scroller.isFinished()) {
            return true;
        }
        // When the current page's list is not at its first item, the touch goes to default
        // handling instead.
        if (!canDrag()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                if (isDragging) {
                    // How far the content is pulled above the current page's top. For example,
                    // with pageHeight 800 on page 1 and scrollY 600, the value is 200. That is not
                    // below 800/4 = 200, so the pager turns to page 0. A value of zero or less
                    // animates nothing.
                    int scrollY = pageIndex * pageHeight - getScrollY();
                    if (scrollY > 0) {
                        if (scrollY < pageHeight / 4) {
                            // Springs back to the current page's top over 500 ms.
                            scroller.startScroll(0, getScrollY(), 0, pageIndex * pageHeight - getScrollY(), 500);
                            postInvalidate();
                        } else {
                            // On the first page there is no previous page, so it springs back
                            // instead.
                            if (!turnToPreviousPage()) {
                                scroller.startScroll(0, getScrollY(), 0, pageIndex * pageHeight - getScrollY(), 500);
                                postInvalidate();
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Each press starts undecided; dragging begins only on a later downward move.
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:

                if (!isDragging) {
                    if (event.getY() - mLastY > 0) {//判断y轴向下滑动
                        if (canDrag()) {
                            isDragging = true;
                        }
                    }
                    mLastY = event.getY();
                } else {
                    // Once dragging, the content follows the finger in both directions; for
                    // example, moving down 30 px scrolls by -30, revealing the page above.
                    scrollBy(0, (int) (mLastY - event.getY()));
                    mLastY = event.getY();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void addPageView(View view) {
        // Uses the current pageHeight. A page added while pageHeight is still 0 is resized by the
        // first onMeasure.
        super.addView(view, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight));
        pageCount++;
    }

    public boolean hasNextPage() {
        return pageIndex < pageCount - 1;
    }

    public boolean hasPreviousPage() {
        return pageIndex > 0;
    }

    public boolean turnToNextPage() {
        if (!hasNextPage()) {
            return false;
        }

        pageIndexWhenScrollFinished = pageIndex + 1;
        scroller.startScroll(0, getScrollY(), 0, pageIndexWhenScrollFinished * pageHeight - getScrollY(), 500);
        // Calls computeScroll immediately to apply the first step; postInvalidate then keeps the
        // animation going frame by frame.
        computeScroll();
        return true;
    }

    public boolean turnToPreviousPage() {
        if (!hasPreviousPage()) {
            return false;
        }

        pageIndexWhenScrollFinished = pageIndex - 1;
        scroller.startScroll(0, getScrollY(), 0, pageIndexWhenScrollFinished * pageHeight - getScrollY(), 500);
        computeScroll();
        return true;
    }

    public void restoreToPage() {

    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current y and requests another frame. Once the
        // Scroller reports it has finished, the next call commits the pending index and resets it
        // to -1.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());//通过不断的滚动，实现弹性效果
            postInvalidate();
        } else if (pageIndexWhenScrollFinished != -1) {
            pageIndex = pageIndexWhenScrollFinished;
            pageIndexWhenScrollFinished = -1;
        }
        super.computeScroll();
    }

    boolean canDrag() {
        // Only the direct children of the current page are checked, and only the first
        // RecyclerView among them counts. A page that is not a ViewGroup, or has no RecyclerView,
        // can always be dragged. The cast requires that RecyclerView's layout manager to be a
        // LinearLayoutManager.
        View view = getChildAt(pageIndex);
        boolean can = true;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();

            for (int i = 0; i < count; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) childAt;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    can = layoutManager.findFirstVisibleItemPosition() == 0;
                    break;
                }
            }
        }
        return can;
    }

}
