/*
 * Presenter contract for loading plan detail, where type selects preview or started mode.
 */
package com.milelio.shanpao.ui.training.customized.presenter;

public interface ITrainCustomizedPlanPresent {

    void getDataFromServer(int type);
}
