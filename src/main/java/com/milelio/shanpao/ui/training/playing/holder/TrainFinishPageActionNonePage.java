/*
 * Wraps an item view without looking up any children, for a row that has no bound fields.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TrainFinishPageActionNonePage extends RecyclerView.ViewHolder {

    public TrainFinishPageActionNonePage(View itemView) {
        super(itemView);
    }
}
