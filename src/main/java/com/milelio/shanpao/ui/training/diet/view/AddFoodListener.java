/*
 * Callback that hands a chosen FoodInfo to its listener through onAddFood.
 */
package com.milelio.shanpao.ui.training.diet.view;

import com.milelio.shanpao.ui.training.diet.bean.FoodInfo;

public interface AddFoodListener {
    void onAddFood(FoodInfo foodInfo);
}
