/*
 * Presenter contract with one method that requests data for a training id.
 */
package com.milelio.shanpao.ui.training.home.presenter;

public interface ITrainBasePresenter {

    void requestData(long mTrainId);
}
