/*
 * Presenter contract for observing, reloading and refreshing training data, with or without the
 * loading animation.
 */
package com.milelio.shanpao.ui.training.home.presenter;

public interface ITrainPresenter {

    void observe();

    void reload();

    void getTrainData();

    void refreshTrainDataWithoutLoadingAnim();
}
