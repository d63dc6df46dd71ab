/*
 * Holds one text view of a training-record heading row, reachable through the field all.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainRecordTitleViewHolder extends RecyclerView.ViewHolder {

    public TextView all;

    public TrainRecordTitleViewHolder(View itemView) {
        super(itemView);

        // all is bound to add_train, the same id the empty-record row uses.
        all = itemView.findViewById(R.id.add_train);
    }
}
