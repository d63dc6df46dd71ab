/*
 * Shared loading show/hide pair; ITrainView extends it and redeclares both methods.
 */
package com.milelio.shanpao.ui.training.home.view;

/**
 * 功能描述：训练模块基本的View接口
 */

public interface ITrainBaseView {

    void showLoading();

    void hideLoading();


}
