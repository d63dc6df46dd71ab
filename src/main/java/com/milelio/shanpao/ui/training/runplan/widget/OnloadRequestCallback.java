/*
 * Reports the stages of a load request: onLoading while it is in progress, then onSuccess, or
 * onFailure with an error number and message.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

public interface OnloadRequestCallback {

    /**
     * 加载过程中
     */
    void onLoading();

    /**
     * 加载成功
     */
    void onSuccess();

    /**
     * 加载失败
     */
    void onFailure(int errno, String errstr);
}
