/*
 * Caches the action name and count_cal text views of one row. They are looked up once when the
 * holder is created, not on every bind.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainFinishPageActionItemViewholder  extends RecyclerView.ViewHolder{

    public TextView actionName;
    public TextView countCal;

    public TrainFinishPageActionItemViewholder(View itemView) {
        super(itemView);
        actionName = itemView.findViewById(R.id.train_finish_page_action_name);
        countCal = itemView.findViewById(R.id.count_cal);
    }
}
