/*
 * Holder for a row with nothing to bind, so it keeps only the inflated item view.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TrainCustomizedRestViewHolder extends RecyclerView.ViewHolder {
    public TrainCustomizedRestViewHolder(View itemView) {
        super(itemView);
    }
}
