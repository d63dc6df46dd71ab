/*
 * Row holder exposing only the search_block RelativeLayout, looked up once in the constructor; any
 * click or other behaviour must be attached by the code that binds it.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.milelio.shanpao.R;

/**
 * Describe: 搜索栏
 */
public class DietSearchWrapperViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout searchWrapper;

    public DietSearchWrapperViewHolder(View itemView) {
        super(itemView);
        searchWrapper = itemView.findViewById(R.id.search_block);
    }
}
