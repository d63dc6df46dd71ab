/*
 * Holder base that stores the click listener and the position set at bind time; subclasses call
 * onClickView from their own click handlers to report a click.
 */
package com.milelio.shanpao.ui.medal.adpter;

import android.view.View;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

/**
 * 带有item点击效果的ViewHodler
 */

public abstract class ClickeventViewHodler<T> extends RecyclerAdapter.CustomHolder<T> {
    private ClickeventRecyclerAdapter.OnClickItemViewListener onClickItemViewListener;
    private int position;

    public void setOnClickItemViewListener(ClickeventRecyclerAdapter.OnClickItemViewListener onClickItemViewListener, int position) {
        this.onClickItemViewListener = onClickItemViewListener;
        this.position = position;
    }

    /**
     * Does nothing until a listener is set; the reported position is the one from the last bind.
     */
    protected void onClickView(View view) {
        if (onClickItemViewListener != null) {
            onClickItemViewListener.onClickItemView(view, position);
        }
    }
}
