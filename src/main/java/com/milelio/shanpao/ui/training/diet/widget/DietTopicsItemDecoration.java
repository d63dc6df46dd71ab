package com.milelio.shanpao.ui.training.diet.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

/**
 * 两列瀑布流话题的间距：左列右边、右列左边各留一半列间距，每项下方留间距。
 */
public class DietTopicsItemDecoration extends RecyclerView.ItemDecoration {

    private final int space = DisplayUtils.dp2px(10);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        outRect.left = column == 0 ? space : space / 2;
        outRect.right = column == 0 ? space / 2 : space;
        outRect.bottom = space;
    }
}
