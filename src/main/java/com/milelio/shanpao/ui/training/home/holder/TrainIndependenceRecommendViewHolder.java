/*
 * Holds one row that shows a horizontal strip of recommended items with a title and a more link.
 * The constructor wires the inner RecyclerView once, with its layout manager, spacing decoration
 * and a TrainRecommendListAdapter. Callers then fill name and more, and pass data through the
 * public listAdapter.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;
import com.milelio.shanpao.ui.training.home.adapter.TrainRecommendListAdapter;
import com.milelio.shanpao.utils.ViewPressStateUtils;

public class TrainIndependenceRecommendViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView mRecomendList;
    public TextView name;
    public TextView more;
    public TrainRecommendListAdapter listAdapter;

    public TrainIndependenceRecommendViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mRecomendList = (RecyclerView) itemView.findViewById(R.id.train_recomend_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        // Horizontal orientation makes the inner list scroll sideways inside the parent row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecomendList.setLayoutManager(layoutManager);
        mRecomendList.setFocusableInTouchMode(false);
        mRecomendList.requestFocus();
        // One adapter instance lives as long as the holder, so rebinding the row reuses it instead
        // of building a new one.
        listAdapter = new TrainRecommendListAdapter(itemView.getContext());
        mRecomendList.addItemDecoration(new SpaceItemDecoration(15));//添加侧边滑动间距
        mRecomendList.setAdapter(listAdapter);

        more = (TextView) itemView.findViewById(R.id.train_recomend_more);
        name = (TextView) itemView.findViewById(R.id.name);
        // Applies ViewPressStateUtils press-state handling to the more link.
        ViewPressStateUtils.wrapState(more);
    }
}
