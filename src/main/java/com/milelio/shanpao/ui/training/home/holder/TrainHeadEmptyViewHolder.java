/*
 * Holder with no fields that only wraps the passed view, looking up no children.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TrainHeadEmptyViewHolder extends RecyclerView.ViewHolder {

    public TrainHeadEmptyViewHolder(View view) {
        super(view);

    }
}
