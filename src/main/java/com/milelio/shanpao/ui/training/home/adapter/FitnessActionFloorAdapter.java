/*
 * Adapter that lists body-part action categories. setData copies a list in and refreshes the view.
 * Each row loads the category image with Glide and shows its name and a formatted action count. A
 * tap opens the action library for that category's id. The adapter keeps its own list, so later
 * changes to the caller's list do not appear until setData is called again.
 */
package com.milelio.shanpao.ui.training.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.base.util.FormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.action.modle.ActionTabBean;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class FitnessActionFloorAdapter extends RecyclerView.Adapter<FitnessActionFloorAdapter.MyViewHolder> {

    /**
     * Owned copy of the items; it starts empty, so getItemCount is zero before any data arrives.
     */
    private List<ActionTabBean> actionList = new ArrayList<>();
    private Context mContext;

    public void setData(List<ActionTabBean> list) {
        // A null or empty list is ignored, so the items already shown stay in place instead of
        // being cleared.
        if (list == null || list.isEmpty()) {
            return;
        }
        actionList.clear();
        actionList.addAll(list);
        notifyDataSetChanged();
    }

    public FitnessActionFloorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public FitnessActionFloorAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fitness_action_floor_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The SOURCE strategy caches the downloaded original on disk; the same default drawable
        // covers both loading and failure.
        Glide.with(mContext).load(actionList.get(position).imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.default_1_1).placeholder(R.drawable.default_1_1).into(holder.mPoster);
        holder.mPartName.setText(actionList.get(position).name);
        // FormatUtils inserts the count into the fit_action_count string resource.
        holder.mActionCount.setText(FormatUtils.format(R.string.fit_action_count, actionList.get(position).count));

        holder.itemView.setOnClickListener(view -> {
            // The position captured at bind time picks the item whose id is passed to the router.
            TrainRouter.toActionLibraryActivity(mContext, actionList.get(position).id);
        });
    }

    @Override
    public int getItemCount() {
        return actionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mPoster;
        TextView mPartName;
        TextView mActionCount;

        public MyViewHolder(View itemView) {
            super(itemView);
            mPoster = itemView.findViewById(R.id.part_image);
            mPartName = itemView.findViewById(R.id.part_name);
            mActionCount = itemView.findViewById(R.id.action_count);
        }
    }
}
