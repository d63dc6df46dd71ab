/*
 * Contract for the training home screen. It receives the tab beans, selects a default tab, toggles
 * loading, and shows or hides the network-error view with its type, state and text.
 */
package com.milelio.shanpao.ui.training.home.view;

import com.milelio.shanpao.ui.training.home.bean.TrainTabBean;

import java.util.List;

public interface ITrainHomeView {
    /**
     * 显示数据
     *
     * @param list
     */
    void showTabs(List<TrainTabBean> list);

    /**
     * 显示加载进度
     */
    void showLoadingProgress();

    /**
     * 展示默认tab
     */
    void displayDefaultTab();

    /**
     * 关闭加载进度
     */
    void hideLoadingProgress();

    /**
     * 展示网络异常界面
     */
    void showEmptyView(int type, int connectErrorState, String connectErrorTxt);

    /**
     * 隐藏网络异常界面
     */
    void hideEmptyView();

}
