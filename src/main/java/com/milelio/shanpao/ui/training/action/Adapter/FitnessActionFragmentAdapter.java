/*
 * Shows fitness actions in a RecyclerView. Each row shows the action's name and an image loaded
 * through Glide, and tapping a row opens that action's detail screen by its id. The adapter keeps
 * its own list: setData replaces its contents, addDataFromBottom appends to it, and both then
 * redraw every row.
 */
package com.milelio.shanpao.ui.training.action.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.action.modle.ActionListWrapper;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

public class FitnessActionFragmentAdapter extends RecyclerView.Adapter<FitnessActionFragmentAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * The adapter fills its own list from the caller's list, so later changes to the caller's list
     * do not show until setData or addDataFromBottom runs again.
     */
    private List<ActionListWrapper.ActionBean> mDataList = new ArrayList<>();

    public FitnessActionFragmentAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ActionListWrapper.ActionBean> dataList) {
        // Clearing first makes this a full replacement. An empty list leaves no rows.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addDataFromBottom(List<ActionListWrapper.ActionBean> dataList) {
        // Appends the next page to the end without removing duplicates.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View contentview = LayoutInflater.from(mContext).inflate(R.layout.fitness_action_page_item, viewGroup, false);
        return new MyViewHolder(contentview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.mActionName.setText(mDataList.get(i).actName);
        // One default image serves as the placeholder while loading and as the fallback when
        // loading fails, for example on a null or broken URL.
        Glide.with(mContext)
                .load(mDataList.get(i).imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.drawable.default_item2_1)
                .placeholder(R.drawable.default_item2_1)
                .into(myViewHolder.mActionPoster);
        // Opens the detail screen with the actId of the item bound at this position.
        myViewHolder.itemView.setOnClickListener(v -> TrainRouter.toActionDetailActivity(mContext, mDataList.get(i).actId));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mActionName;
        ImageView mActionPoster;

        public MyViewHolder(View itemView) {
            super(itemView);
            mActionName = itemView.findViewById(R.id.action_name);
            mActionPoster = itemView.findViewById(R.id.action_poster);
        }
    }
}
