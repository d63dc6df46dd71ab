/*
 * Wraps a ViewPager in a RelativeLayout, with a row of page-indicator dots along the bottom and an
 * optional timer that advances one page at a time. setAdapter wires the pieces together: it moves
 * a DataSetObserver from the old adapter to the new one, rebuilds the dots to match the real page
 * count, and starts the timer when auto-scroll is on. A page-change listener keeps the selected
 * dot in step and restarts the timer each time scrolling settles. LoopAdapter reports a huge page
 * count so paging seems endless, and getRealCount maps it back to the true number of pages for the
 * dots.
 */
package com.milelio.shanpao.ui.first;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持循环/自动滚动的ViewPager
 * 在选择Adapter的时候，可以继承自 LoopAdapter
 * 或者简单的自动滚动，可使用任意adapter
 */
public class ViewPagerLayout extends RelativeLayout {
    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    /**
     * Each entry holds one dot, and its index matches a real page index; it stays empty when there
     * are fewer than two pages.
     */
    private List<View> mIndicatorList = new ArrayList<>();
    /**
     * Kept so that setAdapter can unregister it from the adapter being replaced.
     */
    private DataSetObserver mPageObserver;
    private IndicatorViewCreator mIndicatorViewCreator;
    /**
     * Read both by the runnable and by the listeners, so setting it false stops the cycle at its
     * next tick.
     */
    private boolean mAutoScroll;
    private int mAutoScrollIntervalMillis = 3 * 1000;
    /**
     * Advances one page and wraps to 0 after the last one. It reposts itself, so it keeps running
     * until removeCallbacks is called, auto-scroll is turned off or the adapter is removed.
     */
    private Runnable mAutoRunnable = new Runnable() {
        @Override
        public void run() {
            // With a LoopAdapter of more than one page the count is Integer.MAX_VALUE, so the wrap
            // to 0 below is practically never reached.
            if (!mAutoScroll || mViewPager.getAdapter() == null) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            if (next > mViewPager.getAdapter().getCount() - 1) {
                next = 0;
            }
            mViewPager.setCurrentItem(next);
            postDelayed(this, mAutoScrollIntervalMillis);
        }
    };
    /**
     * Optional; when set, it is disabled whenever the pager is not idle, so a horizontal drag does
     * not start a pull-to-refresh.
     */
    private SwipeRefreshLayout mRefreshLayout;

    public ViewPagerLayout(Context context) {
        super(context);
        mViewPager = new ViewPager(getContext());
        // The pager is added before the dot row, so the dots draw above the pages.
        addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_PARENT_BOTTOM);
        rp.addRule(CENTER_HORIZONTAL);
        // The layout editor gets a fixed pixel margin and does not call DimensionUtils.
        if (isInEditMode()) {
            rp.bottomMargin = 20;
        } else {
            rp.bottomMargin = DimensionUtils.getPixelFromDp(10);
        }
        mIndicatorLayout = new LinearLayout(getContext());
        addView(mIndicatorLayout, rp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps a LoopAdapter position to its real page; for example, position 7
                // with 3 real pages lights dot 1.
                int realPos = position % getRealCount();
                int count = mIndicatorList.size();
                for (int i = 0; i < count; i++) {
                    mIndicatorList.get(i).setSelected(i == realPos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state change cancels the pending advance and only IDLE schedules a new one,
                // so dragging pauses auto-scroll and a full interval passes after each settle.
                if (mAutoScroll) {
                    // 每次滚动状态变化都重设定时
                    removeCallbacks(mAutoRunnable);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        postDelayed(mAutoRunnable, mAutoScrollIntervalMillis);
                    }
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    /**
     * Performs the same setup as the single-argument constructor, so a change to one must be made
     * in the other too.
     */
    public ViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(getContext());
        addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rp.addRule(ALIGN_PARENT_BOTTOM);
        rp.addRule(CENTER_HORIZONTAL);
        if (isInEditMode()) {
            rp.bottomMargin = 20;
        } else {
            rp.bottomMargin = DimensionUtils.getPixelFromDp(10);
        }
        mIndicatorLayout = new LinearLayout(getContext());
        addView(mIndicatorLayout, rp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int realPos = position % getRealCount();
                int count = mIndicatorList.size();
                for (int i = 0; i < count; i++) {
                    mIndicatorList.get(i).setSelected(i == realPos);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mAutoScroll) {
                    // 每次滚动状态变化都重设定时
                    removeCallbacks(mAutoRunnable);
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        postDelayed(mAutoRunnable, mAutoScrollIntervalMillis);
                    }
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending callback stops the self-posting runnable once the view leaves the
        // window.
        removeCallbacks(mAutoRunnable);
    }

    public ViewPagerLayout setIndicatorViewCreator(IndicatorViewCreator indicatorViewCreator) {
        mIndicatorViewCreator = indicatorViewCreator;
        return this;
    }

    /**
     * The dot row's layout params are always RelativeLayout.LayoutParams, since the constructor
     * added it with those.
     */
    public ViewPagerLayout setIndicatorLayoutBottomMargin(int bottomMargin){
        LayoutParams indicateParams = (LayoutParams) mIndicatorLayout.getLayoutParams();
        indicateParams.bottomMargin = bottomMargin;
        mIndicatorLayout.setLayoutParams(indicateParams);
        return this;
    }

    /**
     * Only stores the values; nothing starts until setAdapter, onVisibleChanged, a settle to idle
     * or a data change posts the runnable, so call this before setAdapter.
     */
    public ViewPagerLayout setAutoScroll(boolean autoScroll, int intervalMillis) {
        mAutoScroll = autoScroll;
        mAutoScrollIntervalMillis = intervalMillis;
        return this;
    }

    /**
     * Lets a host pause the timer when hidden and resume it when shown; resuming needs an adapter
     * with more than one page.
     */
    public void onVisibleChanged(boolean visibility) {
        if (mAutoScroll) {
            removeCallbacks(mAutoRunnable);
            if (visibility) {
                if (mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 1) {
                    postDelayed(mAutoRunnable, mAutoScrollIntervalMillis);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is not exact or is zero, the height is set to width / 2.4; for example,
        // a width of 1080 px gives 450 px.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                || h <= 0) {
            // 默认使用 2.4：1 的比例
            int w = isInEditMode() ? 800 : DimensionUtils.getScreenWidth();
            h = (int) (w / 2.4);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds the dots from the new adapter's real count, selects dot 0, and moves the data
     * observer from the old adapter to the new one.
     */
    public ViewPagerLayout setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = mViewPager.getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(mPageObserver);
        }
        mViewPager.setAdapter(adapter);
        resetIndicatorViews(adapter == null ? 0 : getRealCount(), 0);
        for (int i = 0; i < mIndicatorList.size(); i++) {
            mIndicatorList.get(i).setSelected(i == 0);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(mPageObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    int realCount = getRealCount();
                    // A change in the real count rebuilds the dots with the first one selected; an
                    // unchanged count keeps the existing dots and their selection.
                    resetIndicatorViews(realCount, 0);

                    if (mAutoScroll) {
                        removeCallbacks(mAutoRunnable);
                        if (realCount > 1) {
                            postDelayed(mAutoRunnable, mAutoScrollIntervalMillis);
                        }
                    }
                }
            });
            if (mAutoScroll) {
                // One page or none gives nothing to cycle through, so the timer is cleared
                // instead.
                if (getRealCount() > 1) {
                    postDelayed(mAutoRunnable, mAutoScrollIntervalMillis);
                } else {
                    removeCallbacks(mAutoRunnable);
                }
            }
        }
        return this;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public ViewPagerLayout setRefreshLayuotForDisableItWhenScrolling(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        return this;
    }

    /**
     * A LoopAdapter reports its own real count; any other adapter's getCount is used as is.
     */
    int getRealCount() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        } else if (adapter instanceof LoopAdapter) {
            return ((LoopAdapter) adapter).getRealCount();
        } else {
            return adapter.getCount();
        }
    }

    void resetIndicatorViews(int count, int curPos) {
        // An unchanged count returns early, so curPos is not reapplied; callers that need dot 0
        // selected set it themselves, as setAdapter does.
        if (mIndicatorList.size() == count) {
            return;
        }
        mIndicatorLayout.removeAllViews();
        mIndicatorList.clear();
        // Zero or one page clears the dots and shows none.
        if (count <= 1) {
            return;
        }
        if (mIndicatorViewCreator == null) {
            // The default creator is installed lazily, so a creator set before setAdapter takes
            // effect.
            mIndicatorViewCreator = new DefaultIndicatorViewCreator();
        }
        LinearLayout.LayoutParams indicateParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single params object is shared by all dots; each gets an 8dp left gap.
        indicateParams.leftMargin = DimensionUtils.getPixelFromDp(8);
        View view;
        for (int i = 0; i < count; i++) {
            view = mIndicatorViewCreator.createIndicatorView(getContext());
            mIndicatorLayout.addView(view, indicateParams);
            mIndicatorList.add(view);
            if (i == curPos) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    public void setIndicatiorViews(List<View> indicatiorViews){
        // Replaces the list used for selection highlighting; the views in the dot row are left as
        // they are.
        mIndicatorList = indicatiorViews;
    }

    public interface IndicatorViewCreator {
        View createIndicatorView(Context context);
    }

    public class DefaultIndicatorViewCreator implements IndicatorViewCreator {
        @Override
        public View createIndicatorView(Context context) {
            return new View(context) {
                // The paint color changes in setSelected, which is called once when each dot is
                // created, and onDraw only draws with it.
                protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                {
                    paint.setStyle(Paint.Style.FILL);
                }

                @Override
                public void setSelected(boolean selected) {
                    if (selected) {
                        paint.setColor(0xffffffff);
                    } else {
                        paint.setColor(0x88ffffff);
                    }
                    super.setSelected(selected);
                }

                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // The dot is a fixed 6dp square whatever the parent allows.
                    int s = isInEditMode() ? 15 : DimensionUtils.getPixelFromDp(6);
                    setMeasuredDimension(s, s);
                }

                @Override
                protected void onDraw(Canvas canvas) {
                    // Draws a filled circle centered in the view, one pixel inside its edge.
                    canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2 - 1, paint);
                }
            };
        }
    }

    /**
     * Pages are meant to be indexed by position modulo getRealCount, as ViewPagerLayout does for
     * its dots.
     */
    public static abstract class LoopAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = getRealCount();
            // More than one real page reports Integer.MAX_VALUE so swiping seems endless; zero or
            // one page reports the real count, so a single page does not scroll.
            if (count > 1) {
                count = Integer.MAX_VALUE;
            }
            return count;
        }

        protected abstract int getRealCount();

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}
