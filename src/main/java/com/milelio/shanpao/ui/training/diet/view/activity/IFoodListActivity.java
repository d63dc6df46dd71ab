package com.milelio.shanpao.ui.training.diet.view.activity;

import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;
import com.milelio.shanpao.ui.training.diet.response.FoodListResponse;

/**
 * 食物列表页面（FoodListActivity / FoodListFragment）交给 FoodListPresenter 的视图接口。
 */
public interface IFoodListActivity {

    DietRepository getRepository();

    void showLoading();

    void hideLoading();

    void showEmptyView();

    void showNetworkPage(int code, int clickType, String message);

    void hideEmptyAndNetworkPage();

    void SetDataFromServer(FoodListResponse foodListResponse);

    void closeActivity();
}
