/*
 * Opens the diet screens: each static helper builds an explicit Intent for one target activity,
 * puts the caller's date, food type, flag or calorie value in as extras, and starts it from the
 * given Context.
 */
package com.milelio.shanpao.ui.training.diet.utils;

import android.content.Context;
import android.content.Intent;

import com.milelio.shanpao.ui.training.diet.view.activity.FoodListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.FoodRecordAddedListActivity;
import com.milelio.shanpao.ui.training.diet.view.activity.SearchFoodActivity;

public class FoodBridge {
    /**
     * 跳转到食物列表
     */
    public static void goToDayFoodList(Context mContext, long dayMills, int sport_heat) {
        Intent i = new Intent(mContext, FoodRecordAddedListActivity.class);
        // The target activity has to read these back by the same keys and types: a long date under
        // key_date and the int sport_heat under key_times.
        i.putExtra("key_date", dayMills);
        i.putExtra("key_times", sport_heat);
        mContext.startActivity(i);
    }

    public static void gotoSearchFoodActivity(Context mContext, int foodType, long mDate, boolean isChange) {
        Intent intent = new Intent(mContext, SearchFoodActivity.class);
        intent.putExtra("key_food_type", foodType);
        intent.putExtra("key_food_ymd", mDate);
        // isChange travels as a boolean under the key Change_Flag.
        intent.putExtra("Change_Flag", isChange);
        mContext.startActivity(intent);
    }

    public static void gotoFoodListActivity(Context mContext, long time){
        Intent intent = new Intent(mContext, FoodListActivity.class);
        intent.putExtra("TIME_FOOD_LIST", time);
        mContext.startActivity(intent);
    }
}
