/*
 * Minimal view contract for showing and closing a loading progress indicator.
 */
package com.milelio.shanpao.ui.training.customized.view;

public interface IBaseView {

    void showLoadingProgress();

    void closeLoadingProgress();
}
