package com.milelio.shanpao.ui.training.diet.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

/**
 * 横向图片列表的间距(dp)：第一项左边留 edge，其余项左边留 space，最后一项右边也留 edge。
 */
public class DietListItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int space;

    public DietListItemDecoration(int edgeDp, int spaceDp) {
        edge = DisplayUtils.dp2px(edgeDp);
        space = DisplayUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? edge : space;
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = edge;
        }
    }
}
