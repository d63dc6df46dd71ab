/*
 * Caches the four text views of one plan-run list row so an adapter can fill them on bind without
 * repeating view lookups; each is looked up once in the constructor from the inflated item view.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainPlanRunViewHolder extends RecyclerView.ViewHolder {

    public TextView miles;
    public TextView tips;
    public TextView goRun;
    public TextView goRunGray;

    public TrainPlanRunViewHolder(View itemView) {
        super(itemView);
        miles = itemView.findViewById(R.id.run_miles);
        tips = itemView.findViewById(R.id.run_tips);
        goRun = itemView.findViewById(R.id.go_run);
        goRunGray = itemView.findViewById(R.id.go_run_gray);
    }
}
