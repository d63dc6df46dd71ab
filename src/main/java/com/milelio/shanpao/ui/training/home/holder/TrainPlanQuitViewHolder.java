/*
 * Holds the quit row of a training plan, which also carries a download area with a tips text and a
 * ProgressBar. The constructor finds these views and the outer wrapper once, and callers fill them
 * through the public fields.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainPlanQuitViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public LinearLayout downloadWrapper;
    public TextView downloadTips;
    public ProgressBar downloadProgress;
    public RelativeLayout wrapper;

    public TrainPlanQuitViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.quit_label);
        // downloadWrapper is bound to the train_characteristic_layout_bottom id, not to an id
        // named for downloads.
        downloadWrapper = (LinearLayout) itemView.findViewById(R.id.train_characteristic_layout_bottom);
        downloadTips = (TextView) itemView.findViewById(R.id.tv_progress);
        downloadProgress = (ProgressBar) itemView.findViewById(R.id.progress);

        wrapper = (RelativeLayout) itemView.findViewById(R.id.train_quit_wrapper);
    }
}
