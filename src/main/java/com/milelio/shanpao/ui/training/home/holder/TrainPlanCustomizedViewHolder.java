/*
 * Holds the personalized-settings row: the constructor finds the content layout and the
 * train_plan_all text once, and callers fill them or attach listeners through the public fields.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 个性化设置
 */

public class TrainPlanCustomizedViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout customizedLayout;
    public TextView trainPlanAll;
    public TrainPlanCustomizedViewHolder(View itemView) {
        super(itemView);
        customizedLayout = (RelativeLayout) itemView.findViewById(R.id.train_plan_customized_content);
        trainPlanAll = (TextView) itemView.findViewById(R.id.train_plan_all);
    }
}
