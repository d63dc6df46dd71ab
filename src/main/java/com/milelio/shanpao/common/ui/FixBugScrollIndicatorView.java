package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.shizhefei.view.indicator.ScrollIndicatorView;

/**
 * ScrollIndicatorView 的修正版：标签还没有数据（适配器为空或没有标签）时，
 * ViewPager 的滚动回调不再转给指示器，避免按不存在的标签位置计算滚动。
 */
public class FixBugScrollIndicatorView extends ScrollIndicatorView {

    public FixBugScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (getIndicatorAdapter() == null || getIndicatorAdapter().getCount() <= position) {
            return;
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
