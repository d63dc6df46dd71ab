/*
 * Holder with no fields of its own; it only wraps the given item view for the adapter.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Describe: 数据全部加载完成
 */
public class DietBottomWrapper extends RecyclerView.ViewHolder {
    public DietBottomWrapper(View itemView) {
        super(itemView);
    }
}
