/*
 * Contract for the featured-training screen. It takes list data and the feed, switches between
 * start and quit controls, and reports download progress and a download tip. It shows or closes
 * progress, empty and network-error states, runs delayed work on the main thread, and receives a
 * detail bean for video playback.
 */
package com.milelio.shanpao.ui.training.home.view;

import android.content.Context;

import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicDetailBean;
import com.milelio.shanpao.ui.training.home.bean.TrainCharacteristicFeedItemBean;

import java.util.List;

public interface ICharacteristicView {

    /**
     * 显示空白的数据，主要是显示训练操作入口
     *
     * @param trainDataList
     */
    void showSingleTrainData(List<Object> trainDataList);

    /**
     * 显示特色训练Feed列表
     *
     * @param feedList
     */
    void showFeedList(List<TrainCharacteristicFeedItemBean> feedList);

    /**
     * 返回上下文
     *
     * @return
     */
    Context getViewContext();

    /**
     * 显示开始训练按钮
     */
    void showStartTrainView();

    /**
     * 显示退出训练按钮
     */
    void showQuitTrainView();

    /**
     * 更新下载进度
     *
     * @param is_download
     * @param progress
     */
    public void updateDownloadProgress(boolean is_download, double progress);
    void showDownloadTips();

    void showProgress();

    void closeProgress();

    void showNetworkAnormalyView(int type, int connectErrorState, String connectErrorTxt);

    /**
     * The delay is an int here, while ITrainView also offers postDelayed with a long delay and the
     * runnable first.
     */
    void delayOnMainThread(int delay, Runnable runnable);

    void showEmptyView();

    void hideEmptyView();

    /**
     * 播放视频训练
     *
     * @param trainDetailBean
     */
    public void goPlayTrain(TrainCharacteristicDetailBean trainDetailBean);
}
