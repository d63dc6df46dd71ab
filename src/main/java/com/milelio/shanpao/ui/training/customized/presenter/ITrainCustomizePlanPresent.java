/*
 * Presenter contract with a single call that fetches plan-choice data.
 */
package com.milelio.shanpao.ui.training.customized.presenter;

public interface ITrainCustomizePlanPresent {

    void getDataFromServer();
}
