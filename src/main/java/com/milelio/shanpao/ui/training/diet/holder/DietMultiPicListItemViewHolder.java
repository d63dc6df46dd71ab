/*
 * Holds the icon, name and calorie views of one food card. Looking them up once in the constructor
 * spares each later bind any findViewById calls; the calorie text goes to the kcal_cost view.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * Describe: multi select list ,to horizontal
 */
public class DietMultiPicListItemViewHolder extends RecyclerView.ViewHolder {
    public TextView foodKcal, foodName;
    public ImageView foodIcon;

    public DietMultiPicListItemViewHolder(View itemView) {
        super(itemView);
        foodIcon = itemView.findViewById(R.id.food_icon);
        foodName = itemView.findViewById(R.id.food_name);
        foodKcal = itemView.findViewById(R.id.kcal_cost);
    }
}
