package com.milelio.shanpao.ui.training.diet.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

/**
 * 超标推荐列表的间距：除第一项外，每项上方留 10dp。
 */
public class EateOverRecommendItemDecoration extends RecyclerView.ItemDecoration {

    private final int space = DisplayUtils.dp2px(10);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
