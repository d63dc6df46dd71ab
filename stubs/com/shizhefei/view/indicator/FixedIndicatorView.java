// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), the part this app uses: tabs side by side
// in a LinearLayout (of equal width, or as wide as their content), the bar drawn under the selected
// tab and sliding with the pager.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    /** Tabs share the width equally. */
    public static final int SPLITMETHOD_EQUALS = 0;
    /** Tabs are as wide as their content. */
    public static final int SPLITMETHOD_WRAP = 1;

    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnTransitionListener mOnTransitionListener;
    private OnIndicatorItemClickListener mOnIndicatorItemClickListener;
    private ScrollBar mScrollBar;
    private int mSelectedTabIndex = -1;
    private int mPreSelectedTabIndex = -1;
    private int mSplitMethod = SPLITMETHOD_EQUALS;
    private int mScrollPosition = 0;
    private float mScrollOffset = 0f;
    private boolean mScrolling = false;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (position < 0) {
                return;
            }
            if (mOnIndicatorItemClickListener != null && mOnIndicatorItemClickListener.onItemClick(v, position)) {
                return;
            }
            int pre = mSelectedTabIndex;
            setCurrentItem(position);
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onItemSelected(v, position, pre);
            }
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setSplitMethod(int splitMethod) {
        if (mSplitMethod != splitMethod) {
            mSplitMethod = splitMethod;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setLayoutParams(tabParams());
            }
            requestLayout();
        }
    }

    private LayoutParams tabParams() {
        LayoutParams lp;
        if (mSplitMethod == SPLITMETHOD_EQUALS) {
            lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        } else {
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        return lp;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unRegistDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registDataSetObserver(mObserver);
        }
        rebuildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return mAdapter;
    }

    private void rebuildTabs() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View view = mAdapter.getView(i, old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                addView(view, i, tabParams());
            }
            view.setOnClickListener(mOnClickListener);
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        if (count == 0) {
            mSelectedTabIndex = -1;
        } else if (mSelectedTabIndex < 0 || mSelectedTabIndex >= count) {
            mSelectedTabIndex = 0;
        }
        mScrollPosition = Math.max(0, mSelectedTabIndex);
        mScrollOffset = 0f;
        updateTabStates();
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        mOnTransitionListener = listener;
        updateTabStates();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        mOnIndicatorItemClickListener = listener;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        item = Math.max(0, Math.min(count - 1, item));
        if (item != mSelectedTabIndex) {
            mPreSelectedTabIndex = mSelectedTabIndex;
            mSelectedTabIndex = item;
        }
        if (!mScrolling) {
            mScrollPosition = item;
            mScrollOffset = 0f;
        }
        updateTabStates();
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return mSelectedTabIndex;
    }

    @Override
    public int getPreSelectItem() {
        return mPreSelectedTabIndex;
    }

    @Override
    public View getItemView(int item) {
        return item < 0 || item >= getChildCount() ? null : getChildAt(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        if (mScrollBar != null) {
            mScrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mOnTransitionListener != null && positionOffset > 0f) {
            for (int i = 0; i < getChildCount(); i++) {
                float percent = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
                mOnTransitionListener.onTransition(getChildAt(i), i, percent);
            }
        } else {
            updateTabStates();
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrolling = state != 0;
        if (!mScrolling) {
            mScrollPosition = Math.max(0, mSelectedTabIndex);
            mScrollOffset = 0f;
            updateTabStates();
            invalidate();
        }
    }

    private void updateTabStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == mSelectedTabIndex);
            if (mOnTransitionListener != null) {
                mOnTransitionListener.onTransition(child, i, i == mSelectedTabIndex ? 1f : 0f);
            }
        }
    }

    /** Left edge and width of the bar's slot, between the tabs at the scroll position. */
    float[] barSlot() {
        View tab = getItemView(mScrollPosition);
        if (tab == null) {
            return null;
        }
        float left = tab.getLeft();
        float width = tab.getWidth();
        View next = getItemView(mScrollPosition + 1);
        if (next != null && mScrollOffset > 0f) {
            left += (next.getLeft() - tab.getLeft()) * mScrollOffset;
            width += (next.getWidth() - tab.getWidth()) * mScrollOffset;
        }
        return new float[]{left, width};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float[] slot = barSlot();
        if (mScrollBar == null || slot == null || getHeight() == 0) {
            return;
        }
        int tabHeight = getHeight();
        int barWidth = mScrollBar.getWidth((int) slot[1]);
        int barHeight = mScrollBar.getHeight(tabHeight);
        View bar = mScrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(barWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, barWidth, barHeight);
        float x = slot[0] + (slot[1] - barWidth) / 2f;
        float y;
        switch (mScrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                y = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                y = (tabHeight - barHeight) / 2f;
                break;
            default:
                y = tabHeight - barHeight;
                break;
        }
        int save = canvas.save();
        canvas.translate(x, y);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
