/*
 * Holds the name and cost text views of one recommended-sport row, looked up once when the holder
 * is built.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class TrainSportRecViewHolder extends RecyclerView.ViewHolder {
    public TextView trainName;
    public TextView trainCost;
    public TrainSportRecViewHolder(View itemView) {
        super(itemView);
        trainName = itemView.findViewById(R.id.rec_train_name);
        // The cost view uses the home sport item kcal id, which the inflated row must contain.
        trainCost = itemView.findViewById(R.id.food_home_sport_item_kcal);
    }
}
