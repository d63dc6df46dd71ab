/*
 * Holds the header row of the goal list; it keeps no view references because the adapter binds
 * nothing to it.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChoosePlanHeaderViewHolder extends RecyclerView.ViewHolder {
    public ChoosePlanHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
