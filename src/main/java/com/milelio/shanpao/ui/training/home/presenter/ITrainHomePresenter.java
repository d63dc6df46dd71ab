/*
 * Presenter contract with one method that loads the training tab list.
 */
package com.milelio.shanpao.ui.training.home.presenter;

public interface ITrainHomePresenter {
    void getTabs();
}
