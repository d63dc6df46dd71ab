package com.milelio.shanpao.ui.training.diet.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * 饮食记录首页运动消耗列表的一行：图标、名称、运动数据、消耗千卡和底部分割线。
 */
public class FoodRecordHomeSportsItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name;
    public TextView data;
    public TextView kcal;
    public View dividerBottom;

    public FoodRecordHomeSportsItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.food_record_sport_icon);
        name = itemView.findViewById(R.id.food_record_sport_name);
        data = itemView.findViewById(R.id.food_record_sport_data);
        kcal = itemView.findViewById(R.id.food_record_sport_kcal);
        dividerBottom = itemView.findViewById(R.id.food_record_sport_divider_bottom);
    }
}
