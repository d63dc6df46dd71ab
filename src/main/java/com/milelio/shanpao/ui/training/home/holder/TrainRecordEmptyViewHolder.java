/*
 * Wraps a row whose only bound view is the add_train text, looked up once at construction so an
 * adapter can reach it directly.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainRecordEmptyViewHolder extends RecyclerView.ViewHolder {
    public TextView addTrain;

    public TrainRecordEmptyViewHolder(View itemView) {
        super(itemView);
        addTrain = itemView.findViewById(R.id.add_train);
    }
}
