/*
 * Holds the picture, name, weight and calorie views of one food row. Each lookup is cast to its
 * widget type once in the constructor, so binding code can set these fields directly.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class DietPlanDetailDietListItemViewHolder extends RecyclerView.ViewHolder {
    /** 食物图片*/
    public ImageView foodPic;
    /** 食物名称*/
    public TextView foodName;
    /** 食物重量*/
    public TextView foodWeight;
    /** 食物热量*/
    public TextView foodCalories;


    public DietPlanDetailDietListItemViewHolder(View itemView) {
        super(itemView);
        foodPic = (ImageView) itemView.findViewById(R.id.food_pic);
        foodName = (TextView) itemView.findViewById(R.id.food_name);
        foodWeight = (TextView) itemView.findViewById(R.id.food_weight);
        foodCalories = (TextView) itemView.findViewById(R.id.food_calories);
    }
}
