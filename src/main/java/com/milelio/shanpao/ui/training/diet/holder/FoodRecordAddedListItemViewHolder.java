/*
 * Holds the views of one food already added to the diet log: its name, total weight, image,
 * calorie value and a separate calorie unit label. The number and its unit sit in two separate
 * views, food_kcal and food_qianka, so each must be set on its own.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
* Describe: 饮食日志-已添加的饮食 的列表 item view holder
*/
public class FoodRecordAddedListItemViewHolder extends RecyclerView.ViewHolder {

    public TextView foodName,foodWeight;
    public TextView foodKcal,foodKcalDanwei;
    public ImageView foodImage;

    public FoodRecordAddedListItemViewHolder(View itemView) {
        super(itemView);

        foodName = itemView.findViewById(R.id.food_name);
        foodKcal = itemView.findViewById(R.id.food_kcal);
        foodImage = itemView.findViewById(R.id.food_image);
        foodWeight = itemView.findViewById(R.id.food_weight_total);
        foodKcalDanwei = itemView.findViewById(R.id.food_qianka);
    }
}
