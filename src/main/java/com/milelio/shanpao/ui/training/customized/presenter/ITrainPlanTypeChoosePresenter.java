/*
 * Presenter contract for loading plan-type choices and further pages by page number.
 */
package com.milelio.shanpao.ui.training.customized.presenter;

public interface ITrainPlanTypeChoosePresenter {

    void getChooseTypeList();

    void loadMore(int page);
}
