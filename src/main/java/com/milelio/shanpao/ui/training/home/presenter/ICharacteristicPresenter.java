/*
 * Presenter contract for the characteristic training screen: load data, start a training, show or
 * close progress, and run work on the UI or a worker thread.
 */
package com.milelio.shanpao.ui.training.home.presenter;

import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;

public interface ICharacteristicPresenter {

    void requestData();

    void toStartTrain(TrainCharacteristicDetailBean bean);

    void closeProgressDialogInThread();

    void showProgress();

    void runOnUIThread(Runnable runnable);

    void runOnWorkThread(Runnable runnable);
}
