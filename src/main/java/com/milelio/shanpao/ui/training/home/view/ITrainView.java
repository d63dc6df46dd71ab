/*
 * Contract for the sport training page, built on ITrainBaseView. It renders a holder list and
 * appends rows at the bottom, either a batch or a single item. It refreshes one position after
 * loading more, toggles empty, network-error, pull-to-refresh and loading states, schedules
 * runnables and exposes its Fragment.
 */
package com.milelio.shanpao.ui.training.home.view;

import android.support.v4.app.Fragment;

import com.milelio.shanpao.ui.training.home.bean.TrainOperateRecListBean;

import java.util.List;

/**
 * 功能描述：运动页面的View接口
 */

public interface ITrainView extends ITrainBaseView {
    /**
     * 展示数据
     *
     * @param holderList
     */
    void showTrainData(List<Object> holderList);

    /**
     * Appends a typed batch of TrainOperateRecListBean rows, whereas addDataFromBottom takes one
     * untyped item.
     */
    void addListDataFromBottom(List<TrainOperateRecListBean> infos);

    /**
     * 加载更多list 后 刷新最后一项
     * @param dataPositon
     */
    void notifyItemChanged(int dataPositon, Object dataBean);

    /**
     * 展示无数据界面
     */
    void showEmptyView();

    /**
     * 隐藏无数据界面
     */
    void hideEmptyView();

    /**
     * 展示网络异常界面
     */
    void showNetworkAnormalyView(int type, int connectErrorState, String connectErrorTxt);

    /**
     * 关闭下拉刷新进度条
     */
    void closeRefreshProgress();

    /**
     * 展示下拉刷新进度条
     */
    void showRefreshProgress();

    /**
     * 展示Loading 进度
     */
    void showLoading();

    /**
     * 关闭Loading 进度
     */
    void hideLoading();

    /**
     * 添加一条数据到列表最底部
     */
    public void addDataFromBottom(Object recListBean);

    void delayOnMainThread(int delay, Runnable runnable);

    /**
     * Its arguments run in the reverse order of delayOnMainThread: the runnable comes first, then
     * a long delay.
     */
    void postDelayed(Runnable runnable, long delay);

    Fragment getFragment();
}
