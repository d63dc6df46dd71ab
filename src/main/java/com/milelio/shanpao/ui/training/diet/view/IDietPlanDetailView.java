/*
 * Screen contract for showing a diet plan detail response, switching the refresh indicator on and
 * off, retrying and refreshing progress.
 */
package com.milelio.shanpao.ui.training.diet.view;

import com.milelio.shanpao.ui.training.diet.response.DietPlanDetailResponse;

public interface IDietPlanDetailView {

    void showDetailData(DietPlanDetailResponse dietPlanDetailResponse);
    void showRefreshing();
    void hideRefreshing();
    void retry();
    void refreshDietProgress();

}
