/*
 * Builds one list row that hosts its own horizontal RecyclerView of pictures. The constructor
 * finds the title and more views, creates a DietHomeMultiPicLandListAdapter with the activity, and
 * wires the inner list with a horizontal LinearLayoutManager, a spacing decoration and that
 * adapter.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.adapter.DietHomeMultiPicLandListAdapter;
import com.milelio.shanpao.ui.training.diet.widget.DietListItemDecoration;

/**
 * Describe: 多图变横列的item需要的View和适配器
 */
public class DietMultiPicListWrapperViewHolder extends RecyclerView.ViewHolder{
    public Activity mContext;
    public TextView name;
    public TextView moreIcon;
    public RecyclerView picListWrapper;
    public DietHomeMultiPicLandListAdapter mAdapter;

    public DietMultiPicListWrapperViewHolder(View itemView, Activity context) {
        super(itemView);
        this.mContext = context;
        name = itemView.findViewById(R.id.name);
        picListWrapper = itemView.findViewById(R.id.diet_multy_pic_wrapper);
        moreIcon = itemView.findViewById(R.id.train_recomend_more);

        // The adapter is created once per holder and outlives recycling, so each rebind of this
        // row reuses the same adapter and inner list.
        mAdapter = new DietHomeMultiPicLandListAdapter(mContext);

        // Keeps the nested list from taking focus when it is touched.
        picListWrapper.setFocusableInTouchMode(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picListWrapper.setLayoutManager(linearLayoutManager);

        DietListItemDecoration decoration = new DietListItemDecoration(15, 5);
        picListWrapper.addItemDecoration(decoration);
        picListWrapper.setAdapter(mAdapter);
    }
}
