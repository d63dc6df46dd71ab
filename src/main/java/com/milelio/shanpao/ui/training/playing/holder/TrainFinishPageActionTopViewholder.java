/*
 * Caches the wrapper layout and title text of a top row, found once by id in the constructor.
 * Binding code can then set the title or change the wrapper directly.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainFinishPageActionTopViewholder extends RecyclerView.ViewHolder
{

    public RelativeLayout topWrapper;
    public TextView title;

    public TrainFinishPageActionTopViewholder(View itemView) {
        super(itemView);
        topWrapper = itemView.findViewById(R.id.train_finish_page_name_wrapper);
        title = itemView.findViewById(R.id.train_finish_page_action_top_name);
    }
}
