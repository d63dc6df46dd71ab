/*
 * Caches the views of one training-record row: the name, last-training time and duration texts,
 * plus a scroll wrapper and a delete text view, each found once from the item view.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainRecordItemViewHolder extends RecyclerView.ViewHolder {
    public TextView trainName;
    public TextView lastTrainTime;
    public TextView trainDuration;
    public LinearLayout scrollWrapper;
    public TextView delete;

    public TrainRecordItemViewHolder(View itemView) {
        super(itemView);
        trainName = itemView.findViewById(R.id.train_name);
        lastTrainTime = itemView.findViewById(R.id.last_train_time);
        trainDuration = itemView.findViewById(R.id.train_time);
        // The field is typed LinearLayout, so the view under scroll_wrapper must be one or this
        // assignment throws ClassCastException.
        scrollWrapper = itemView.findViewById(R.id.scroll_wrapper);
        delete = itemView.findViewById(R.id.train_delete);
    }
}
