/*
 * Wraps a row whose only looked-up view is a nested RecyclerView, found once by the diet_wrapper
 * id so the code that binds the row can read it without searching again.
 */
package com.milelio.shanpao.ui.training.customized.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.shanpao.R;

public class TrainCustomizedDietRecViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView dietWrapper;
    public TrainCustomizedDietRecViewHolder(View itemView) {
        super(itemView);
        dietWrapper = itemView.findViewById(R.id.diet_wrapper);
    }
}
