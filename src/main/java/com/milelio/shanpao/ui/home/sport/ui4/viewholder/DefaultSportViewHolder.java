/*
 * Supplies an empty row. The base constructor still inflates item_progress_rank and sets its
 * title, but getViewHolder gives RecyclerView a holder around a bare View, so that layout is never
 * shown. bind, initView and onClick do nothing.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.BaseSportModel;

/**
 * 默认的占位ViewHolder
 */
public class DefaultSportViewHolder extends SportAbstractViewHolder {
    private RecyclerView.ViewHolder mDefaultViewHolder;

    public DefaultSportViewHolder(ViewGroup parent) {
        super(parent);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a new View
        // created from the parent's context.
        mDefaultViewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {};
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder() {
        return mDefaultViewHolder;
    }

    @Override
    public void bind(BaseSportModel info) {

    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.item_progress_rank;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getTitleRes() {
        return R.string.item_title_more_empty;
    }

    @Override
    protected int getMoreRes() {
        return R.string.item_title_more_empty;
    }
}
