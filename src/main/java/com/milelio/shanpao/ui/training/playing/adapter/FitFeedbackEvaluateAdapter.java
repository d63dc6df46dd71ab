/*
 * Shows a list of evaluation descriptions as toggleable checked text items and remembers which
 * ones the user picked, keyed by each item's descId with its desc text as the value. setData
 * replaces the list and drops all picks, onBindViewHolder restores and toggles checks against that
 * map, and getDescId turns the picked ids into one comma-separated string.
 */
package com.milelio.shanpao.ui.training.playing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.playing.modle.EvaluateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FitFeedbackEvaluateAdapter extends RecyclerView.Adapter<FitFeedbackEvaluateAdapter.MyViewHolder> {

    private Context mContext;
    private List<EvaluateBean.DescBean> mDataList = new ArrayList<>();
    /**
     * Selected descId mapped to its desc. A key is present while that item is checked, and items
     * sharing an id share one entry.
     */
    private Map<Integer, String> mIdMap = new HashMap<>();


    /**
     * Package-private, so only classes in this package can create the adapter.
     */
    FitFeedbackEvaluateAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<EvaluateBean.DescBean> list) {
        mDataList.clear();
        // Picks from the previous list are cleared so getDescId does not report ids from a list no
        // longer shown.
        mIdMap.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.train_feedback_evaluate_item,
                parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Holders are reused, so the check left by a previously bound row is replaced with this
        // row's selection before it is shown.
        holder.checkedTextView.setChecked(mIdMap.containsKey(mDataList.get(position).descId));
        holder.checkedTextView.setText(mDataList.get(position).desc);
        // The click flips the view's own checked state and keeps the map in step: unchecking
        // removes the id and checking adds it.
        holder.checkedTextView.setOnClickListener(v -> {
            if (holder.checkedTextView.isChecked()) {
                holder.checkedTextView.setChecked(false);
                if (mIdMap.containsKey(mDataList.get(position).descId))
                    mIdMap.remove(mDataList.get(position).descId);
            } else {
                holder.checkedTextView.setChecked(true);
                mIdMap.put(mDataList.get(position).descId, mDataList.get(position).desc);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Joins the selected ids with commas and cuts the trailing comma, so ids 3 and 7 give "3,7"
     * and no selection gives "". The order follows the HashMap's iteration, not the list order.
     */
    public String getDescId() {
        StringBuilder idStr = new StringBuilder();
        if (!mIdMap.keySet().isEmpty()) {
            for (int key : mIdMap.keySet())
                idStr.append(key).append(",");
            return idStr.substring(0, idStr.length() - 1);
        }
        return "";
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView checkedTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkedTextView = (CheckedTextView) itemView.findViewById(R.id.tag_name);
            // Starts unchecked; the real state is set on every bind.
            checkedTextView.setChecked(false);
        }
    }
}
