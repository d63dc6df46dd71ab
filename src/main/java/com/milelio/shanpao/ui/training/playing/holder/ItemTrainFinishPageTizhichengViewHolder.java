/*
 * Wraps a row that binds no data; the adapter only attaches a click listener to its item view.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemTrainFinishPageTizhichengViewHolder extends RecyclerView.ViewHolder {

    public ItemTrainFinishPageTizhichengViewHolder(View itemView) {
        super(itemView);
    }
}
