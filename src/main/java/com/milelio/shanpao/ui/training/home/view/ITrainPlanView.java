/*
 * Contract for the training-plan page. Plan data arrives as List<Object>, either with a
 * day-selection listener or alone without scrolling, and training data comes through
 * showTrainList. The contract also covers empty, network-error and loading states and delayed
 * main-thread work.
 */
package com.milelio.shanpao.ui.training.home.view;

import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;

import java.util.List;

/**
 * 功能描述：训练计划分页的View接口
 */

public interface ITrainPlanView {
    /**
     * Unlike the scroll-free overload below, this one also takes the day-select listener from
     * TrainingCourseDayView.
     */
    void showTrainPlan(List<Object> recListBean,TrainingCourseDayView.OnTrainingCourseDaySelectLintener lintener);

    /**
     * 单纯展示训练方案,不滚动
     *
     * @param trainList
     */
    void showTrainPlan(List<Object> trainList);
    /**
     * 展示训练计划数据
     *
     * @param trainDataList
     */
    void showTrainList(List<Object> trainDataList);

    /**
     * 训练数据为空
     */
    void showEmptyView();

    /**
     * 关闭无数据界面
     */
    void closeEmptyView();

    /**
     * 展示网络异常界面
     */
    void showNetworkAnormalyView(int type, int connectErrorState, String connectErrorTxt);

    /**
     * 展示Loading 进度
     */
    void showLoadingProgress();

    /**
     * 关闭Loading 进度
     */
    void closeLoadingProgress();

    void delayOnMainThread(int delay, Runnable runnable);
}
