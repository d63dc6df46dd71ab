/*
 * A RecyclerAdapter base that hands one shared item-click listener, plus the item's position, to
 * each ClickeventViewHodler it binds, so subclasses get click callbacks without wiring each
 * holder.
 */
package com.milelio.shanpao.ui.medal.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

/**
 * 带有item点击效果的RecyclerAdapter
 */

public abstract class ClickeventRecyclerAdapter<T> extends RecyclerAdapter<T> {
    protected OnClickItemViewListener onClickItemViewListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders derived from ClickeventViewHodler can report clicks; other holders are
        // bound as usual.
        if (onClickItemViewListener != null
                && ((RecyclerHolder) holder).holder instanceof ClickeventViewHodler) {
            ((ClickeventViewHodler) ((RecyclerHolder) holder).holder).setOnClickItemViewListener(onClickItemViewListener, position);
        }
        super.onBindViewHolder(holder, position);
    }

    public void setOnClickItemViewListener(OnClickItemViewListener onClickItemViewListener) {
        this.onClickItemViewListener = onClickItemViewListener;
        // Rebinding every item pushes the new listener into holders already on screen.
        notifyDataSetChanged();
    }

    public interface OnClickItemViewListener {
        void onClickItemView(View view, int position);
    }
}
