/*
 * Holds the views of one chosen food: its picture, name, calorie count, a free-form unit label and
 * a delete button. Each lookup is cast to its widget type once here, so a layout whose ids belong
 * to other view types fails when the holder is created, not when it is bound.
 */
package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class MySelectedFoodListItemViewHolder extends RecyclerView.ViewHolder {
    /** 食物图片*/
    public ImageView foodPic;
    /** 食物名称*/
    public TextView foodName;
    /** 卡路里数*/
    public TextView foodCalories;
    /** 图片下面的文字框，单位不固定（比如片、个之类的）*/
    public TextView foodUnit;
    /** 删除按钮*/
    public ImageView foodDelete;

    public MySelectedFoodListItemViewHolder(View itemView) {
        super(itemView);
        foodPic = (ImageView) itemView.findViewById(R.id.food_pic);
        foodName = (TextView) itemView.findViewById(R.id.food_name);
        foodCalories = (TextView) itemView.findViewById(R.id.calories_count);
        foodUnit = (TextView) itemView.findViewById(R.id.food_unit);
        foodDelete = (ImageView) itemView.findViewById(R.id.my_choice_list_item_delete);
    }
}
