/*
 * Presenter contract with one method that loads the training plan data.
 */
package com.milelio.shanpao.ui.training.home.presenter;

public interface ITrainPlanPresenter {

    void getPlanData();
}
