/*
 * Fetches the training tab list over the network and drives an ITrainHomeView through its loading,
 * tabs, empty and error states. getTabs delegates to requestTabs, which shows the loading
 * progress, posts GetTrainTabListRequest, and hides the progress again in each callback. A success
 * with at least one tab hides the empty view and shows the tabs. A failure either toasts or shows
 * the empty view depending on the status code, and an error code toasts a no-network message.
 */
package com.milelio.shanpao.ui.training.home.presenter.impl;

import android.content.Context;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.home.presenter.ITrainHomePresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainHomeView;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.response.TrainTabsResponseBean;

public class TrainHomePresenter implements ITrainHomePresenter {

    private ITrainHomeView mHomeView;
    private Context mContext;

    public TrainHomePresenter(ITrainHomeView homeView, Context context) {
        this.mHomeView = homeView;
        this.mContext = context;
    }

    @Override
    public void getTabs() {
        requestTabs();
    }

    //从网络上拉取标签列表
    private void requestTabs() {
        if (mHomeView != null) {
            mHomeView.showLoadingProgress();
        }
        TrainRequest.GetTrainTabListRequest getTrainTabListRequest = new TrainRequest.GetTrainTabListRequest();
        getTrainTabListRequest.post(new ResCallBack<TrainTabsResponseBean>() {
            // Only the two lowest bits are tested, so 7 (binary 111) also just toasts, while 5
            // (binary 101) shows the empty view.
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // both low flag bits set: only show the message
                if ((statusCode & 1) == 1 &&
                        (statusCode & 2) == 2) {
                    // In this branch statusCode 3 only toasts and hides the progress,
                    // while 1 or 2 show the empty view.
                    ToastUtils.show(responseString);
                    if (mHomeView != null) {
                        mHomeView.hideLoadingProgress();
                    }
                } else {
                    mHomeView.showEmptyView(statusCode, 1, responseString);
                    if (mHomeView != null) {
                        mHomeView.hideLoadingProgress();
                    }
                }
            }

            @Override
            public void onSuccess(TrainTabsResponseBean trainTabsResponseBean, String responseString) {
                // If the bean or its tablist is null, or the tablist is empty, the view only has
                // its progress hidden; the empty view and tabs stay as they were.
                if (trainTabsResponseBean != null && trainTabsResponseBean.tablist != null && trainTabsResponseBean.tablist.size() > 0) {
                    if (mHomeView != null) {
                        mHomeView.hideEmptyView();
                        mHomeView.showTabs(trainTabsResponseBean.tablist);
                    }
                }
                if (mHomeView != null) {
                    mHomeView.hideLoadingProgress();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Error codes always toast the fixed no-network text instead of the server's
                // responseString.
                ToastUtils.show(R.string.exception_no_network);
                if (mHomeView != null) {
                    mHomeView.hideLoadingProgress();
                }
            }
        });
    }

}
