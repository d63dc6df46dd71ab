/*
 * Contract for one rank pager page: init builds and returns its view, and setPageCurrItem passes
 * in the pager state.
 */
package com.milelio.shanpao.ui.groups.company.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：ViewPager 的页面 基本规范 Item
 */
public interface IBaseRankPagerItemController {
    View init(Context context, ViewGroup container, int position);
    void setPageCurrItem(int currItem, int currActivityType);
}
