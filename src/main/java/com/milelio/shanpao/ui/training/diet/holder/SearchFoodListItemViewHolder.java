/*
 * Binds the two text views of one food search result row, so an adapter can fill in a food's name
 * and its calorie line.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class SearchFoodListItemViewHolder extends RecyclerView.ViewHolder {
    public TextView foodName;
    public TextView foodInfo;
    public SearchFoodListItemViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        foodName = itemView.findViewById(R.id.food_result_name);
        // foodInfo is bound to the kcal view, so the inflated row layout must contain that id.
        foodInfo = itemView.findViewById(R.id.food_result_kcal);
    }
}
