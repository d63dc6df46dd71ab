// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), the part this app uses: tabs in a
// horizontal scroll view, which keeps the selected tab in sight; with split-auto the tabs share the
// width equally while they fit.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    private final FixedIndicatorView fixedIndicatorView;
    private boolean mSplitAuto = true;
    private int mPinnedTabBgColor;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        fixedIndicatorView = new FixedIndicatorView(context);
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setSplitAuto(true);
    }

    /** With split-auto, tabs that fit share the width equally; otherwise they wrap and scroll. */
    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        setFillViewport(splitAuto);
        if (!splitAuto) {
            fixedIndicatorView.setSplitMethod(FixedIndicatorView.SPLITMETHOD_WRAP);
        }
        requestLayout();
    }

    /** Background of a pinned first tab (tabs are not pinned here). */
    public void setPinnedTabBgColor(int color) {
        mPinnedTabBgColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSplitAuto) {
            int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int total = 0;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < fixedIndicatorView.getChildCount(); i++) {
                View tab = fixedIndicatorView.getChildAt(i);
                tab.measure(unspecified, unspecified);
                total += tab.getMeasuredWidth();
            }
            boolean fits = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && total <= available;
            fixedIndicatorView.setSplitMethod(fits ? FixedIndicatorView.SPLITMETHOD_EQUALS
                    : FixedIndicatorView.SPLITMETHOD_WRAP);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToTab(getCurrentItem(), false);
    }

    private void scrollToTab(int position, boolean smooth) {
        View tab = fixedIndicatorView.getItemView(position);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return fixedIndicatorView.getIndicatorAdapter();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        fixedIndicatorView.setOnItemSelectListener(listener);
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        fixedIndicatorView.setOnTransitionListener(listener);
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener listener) {
        fixedIndicatorView.setOnIndicatorItemClickListener(listener);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
        scrollToTab(fixedIndicatorView.getCurrentItem(), anim);
    }

    @Override
    public int getCurrentItem() {
        return fixedIndicatorView.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return fixedIndicatorView.getPreSelectItem();
    }

    @Override
    public View getItemView(int item) {
        return fixedIndicatorView.getItemView(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
        View tab = fixedIndicatorView.getItemView(position);
        View next = fixedIndicatorView.getItemView(position + 1);
        if (tab != null && getWidth() > 0) {
            float center = tab.getLeft() + tab.getWidth() / 2f;
            if (next != null) {
                center += (next.getLeft() + next.getWidth() / 2f - center) * positionOffset;
            }
            scrollTo((int) (center - getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fixedIndicatorView.onPageScrollStateChanged(state);
    }
}
