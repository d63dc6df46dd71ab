/*
 * Contract for loading one diet plan's detail by its plan id.
 */
package com.milelio.shanpao.ui.training.diet.presenter;

public interface IDietPlanDetailPresenter {
    void getDietPLanDetailData(long plan_id);
}
