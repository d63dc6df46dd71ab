/*
 * Shows training diet entries in a RecyclerView, each with a name, a kilocalorie count, a picture
 * and a horizontal strip of tags. replaceAll swaps the whole list and addAll appends a page with a
 * ranged insert. Binding splits the entry's comma-separated label into tags and gives the row's
 * nested RecyclerView a fresh TrainDietListTagAdapter.
 */
package com.milelio.shanpao.ui.training.diet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.training.diet.bean.TrainDietListBean;

import java.util.ArrayList;
import java.util.List;

public class TrainDietListAdapter extends RecyclerView.Adapter<TrainDietListAdapter.MyViewHolder> {
    private Context mContext;
    private List<TrainDietListBean> dietList = new ArrayList<>();


    public TrainDietListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter; the refresh is requested either way.
     */
    public void replaceAll(List<TrainDietListBean> trainDietListBeanList) {
        dietList.clear();
        if (trainDietListBeanList != null) {
            dietList.addAll(trainDietListBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns without notifying. start is taken before adding, so the
     * announced range covers only the new rows; for example, 15 existing plus 5 new gives rows 15
     * to 19.
     */
    public void addAll(List<TrainDietListBean> trainDietListBeanList) {
        if (trainDietListBeanList == null || trainDietListBeanList.isEmpty()) {
            return;
        }
        int start = dietList.size();
        dietList.addAll(trainDietListBeanList);
        notifyItemRangeInserted(start, trainDietListBeanList.size());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_diet_list_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        TrainDietListBean trainDietBean = dietList.get(position);

        myViewHolder.title_diet.setText(trainDietBean.name);
        // heatCal is followed directly by the kcal unit string, so 320 becomes "320" with that
        // unit appended.
        myViewHolder.dietKcal.setText(String.valueOf(trainDietBean.heatCal) + mContext.getResources().getString(R.string.display_single_kcal));
        // Set before the loader call, so a row reused from another entry starts from the default
        // picture rather than the old one.
        myViewHolder.iv_diet.setImageResource(R.drawable.default_item);

        SPImageLoader.display(myViewHolder.iv_diet, trainDietBean.imageUrl, null);

        // label must be non-null. "low fat,high protein" gives two tags, and String.split drops
        // trailing empty pieces, so "a,b," also gives two.
        if (trainDietBean.label.length() != 0) {
            String[] tagList = trainDietBean.label.split(",");
            // A new layout manager and tag adapter are created on every bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myViewHolder.tagRecyclerView.setLayoutManager(layoutManager);
            TrainDietListTagAdapter adapter = new TrainDietListTagAdapter(mContext, tagList);
            myViewHolder.tagRecyclerView.setAdapter(adapter);
        } else {
            // Clearing the adapter keeps a reused row from showing the previous entry's tags.
            myViewHolder.tagRecyclerView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return dietList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_diet;
        TextView title_diet;
        TextView dietKcal;
        RecyclerView tagRecyclerView;

        private MyViewHolder(View view) {
            super(view);
            iv_diet = view.findViewById(R.id.diet_list_item_iv);
            title_diet = view.findViewById(R.id.diet_list_item_title);
            dietKcal = view.findViewById(R.id.diet_kcal);
            tagRecyclerView = (RecyclerView) view.findViewById(R.id.diet_list_item_tagwrap);
        }
    }
}
