/*
 * Holds the daily food card's views, all found once in the constructor. They are the basic, today
 * and sports figures, a progress image, tips, the left-kcal value, the no-record label and a unit
 * label. A CaloriesCircle and an add-food wrapper complete the card.
 */
package com.milelio.shanpao.ui.training.home.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.diet.widget.CaloriesCircle;
import com.milelio.shanpao.utils.ViewPressStateUtils;

public class TrainFoodViewHolder extends RecyclerView.ViewHolder {


    public TextView mBasicData;
    public TextView mTodayData;
    public TextView mSportsData;
    public ImageView mProgress;
    public TextView mTips;
    public TextView mResultData;
    public TextView mPunchTheClock;
    public TextView kcalUnit;

    public CaloriesCircle progressCircle;

    public RelativeLayout addFoodWrapper;

    public TrainFoodViewHolder(View view) {
        super(view);
        mBasicData = (TextView) view.findViewById(R.id.train_food_basic_data);
        mTodayData = (TextView) view.findViewById(R.id.train_food_today_data);
        mSportsData = (TextView) view.findViewById(R.id.train_food_sports_data);
        mProgress = (ImageView) view.findViewById(R.id.train_food_progress);
        mTips = (TextView) view.findViewById(R.id.tips);
        // Field names differ from ids: mResultData shows left_kcal and mPunchTheClock shows
        // no_record, so search by id, not field name, when editing the layout.
        mResultData = (TextView) view.findViewById(R.id.left_kcal);
        mPunchTheClock = (TextView) view.findViewById(R.id.no_record);
        progressCircle = (CaloriesCircle) view.findViewById(R.id.circle_progress);
        kcalUnit = (TextView) view.findViewById(R.id.kcal_unit);
        addFoodWrapper = (RelativeLayout) view.findViewById(R.id.add_food_wrapper);
        // Only addFoodWrapper gets press-state wrapping here, and this holder sets no click
        // listener on it.
        ViewPressStateUtils.wrapState(addFoodWrapper);
    }
}
