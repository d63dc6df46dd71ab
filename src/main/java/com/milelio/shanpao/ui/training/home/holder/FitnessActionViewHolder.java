/*
 * Row holder for a titled horizontal list of fitness actions. The constructor finds the title, the
 * "more" link and a nested RecyclerView. It then gives that list its own horizontal layout
 * manager, spacing decoration and adapter.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.adapter.FitnessActionFloorAdapter;
import com.milelio.shanpao.ui.training.home.adapter.SpaceItemDecoration;

public class FitnessActionViewHolder extends RecyclerView.ViewHolder {

    public TextView mName;
    public TextView mMore;
    public RecyclerView mRecyclerView;
    /**
     * Created once per holder in the constructor, so every bind of this holder reuses the same
     * adapter instance unless other code replaces it.
     */
    public FitnessActionFloorAdapter mAdapter;

    public FitnessActionViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.name);
        mMore = (TextView) itemView.findViewById(R.id.train_actions_more);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.fit_action_list);
        LinearLayoutManager mManager = new LinearLayoutManager(itemView.getContext());
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mManager);
        // Item decorations accumulate. Adding this one here, once per holder, keeps recycling from
        // stacking extra spacing on the nested list.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(12));
        mAdapter = new FitnessActionFloorAdapter(itemView.getContext());
        mRecyclerView.setAdapter(mAdapter);
    }
}
