/*
 * Holds the diet-change card's views: top and bottom tips, a TrainDietChangeProgress bar, a
 * percentage label and the add-food wrapper.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.widget.TrainDietChangeProgress;

public class TrainFoodChangeViewHolder extends RecyclerView.ViewHolder {

    public TextView topTips;

    public TrainDietChangeProgress changeProgress;

    public TextView percentage;

    public TextView bottomTips;

    public RelativeLayout addFoodWrapper;

    public TrainFoodChangeViewHolder(View itemView) {
        super(itemView);
        topTips = (TextView) itemView.findViewById(R.id.top_tips);
        // The id progress must name a TrainDietChangeProgress in the layout. Any other view type
        // makes this cast throw ClassCastException when the holder is built.
        changeProgress = (TrainDietChangeProgress) itemView.findViewById(R.id.progress);
        bottomTips = (TextView) itemView.findViewById(R.id.bottom_tips);
        addFoodWrapper = (RelativeLayout) itemView.findViewById(R.id.add_food_wrapper);
        percentage = (TextView) itemView.findViewById(R.id.percentage);
    }
}
