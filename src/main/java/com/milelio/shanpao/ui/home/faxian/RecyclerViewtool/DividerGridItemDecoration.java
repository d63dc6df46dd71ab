package com.milelio.shanpao.ui.home.faxian.RecyclerViewtool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the system list divider below and to the right of every cell of a list or grid.
 * The two-argument form sets the divider thickness in pixels.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        this(context, -1);
    }

    public DividerGridItemDecoration(Context context, int size) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        int intrinsic = mDivider == null ? 1 : Math.max(1, mDivider.getIntrinsicHeight());
        mSize = size > 0 ? size : intrinsic;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + mSize;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mSize);
            mDivider.draw(c);
            int vTop = child.getTop() - params.topMargin;
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + mSize, child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }
}
