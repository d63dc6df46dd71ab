/*
 * Loads pages of plan goals for the plan-type chooser and keeps everything shown so far in
 * mDataList. getChooseTypeList shows the full-screen loading state, and loadMore stores the
 * requested page and shows the bottom progress; both then call postRequest with the current page.
 * Every callback closes both progress indicators. A first page (page 0) replaces the list, with a
 * header bean placed first, and any later page is appended and only its own items are handed to
 * the view. A failure or an error code shows the empty page.
 */
package com.milelio.shanpao.ui.training.customized.presenter.impl;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.ui.training.customized.modle.CustomizedChooseTypeHeaderBean;
import com.milelio.shanpao.ui.training.customized.modle.GoalArrayData;
import com.milelio.shanpao.ui.training.customized.presenter.ITrainPlanTypeChoosePresenter;
import com.milelio.shanpao.ui.training.customized.view.ITrainChoosePlanView;
import com.milelio.shanpao.ui.training.request.TrainRequest;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanTypeChoosePresenter implements ITrainPlanTypeChoosePresenter{

    private ITrainChoosePlanView planView;
    /**
     * Sent with every request. It starts at 0 and only loadMore changes it, so getChooseTypeList
     * requests whatever page was last set.
     */
    private int page = 0;
    /**
     * After page 0 this holds the header bean at index 0 followed by the items, and later pages
     * append to it. The empty-response check reads it to decide whether anything is already on
     * screen.
     */
    private List<Object> mDataList;

    public TrainPlanTypeChoosePresenter(ITrainChoosePlanView view){
        mDataList = new ArrayList<>();
        planView = view;
    }

    @Override
    public void getChooseTypeList() {
        planView.showLoading();
        postRequest();
    }

    @Override
    public void loadMore(int page) {
        this.page = page;
        planView.showBottomProgress();
        postRequest();
    }

    private void postRequest() {
        TrainRequest.GetPlanGoalListRequest getPlanGoalListRequest = new TrainRequest.GetPlanGoalListRequest();
        getPlanGoalListRequest.page = page;
        getPlanGoalListRequest.post(new ResCallBack<GoalArrayData>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                planView.closeLoading();
                planView.dismissBottomProgress();
                planView.showEmptyPage();
            }

            @Override
            public void onSuccess(GoalArrayData arrayData, String responseString) {
                planView.closeLoading();
                planView.dismissBottomProgress();
                // A null or empty response shows the empty page only when nothing has been shown
                // yet. For example, if a load-more of page 3 returns no items, the existing list
                // stays visible and the call just returns.
                if (arrayData == null || arrayData.data.size() <= 0){
                    if (mDataList == null || mDataList.size() <= 0){
                        planView.showEmptyPage();
                    }
                    return;
                }
                if (page == 0) {

                    // Clearing first keeps a repeated page-0 load from duplicating the header and
                    // items. The header bean is added before the data so it stays at position 0.
                    mDataList.clear();
                    CustomizedChooseTypeHeaderBean headerBean = new CustomizedChooseTypeHeaderBean();
                    mDataList.add(headerBean);

                    mDataList.addAll(arrayData.data);
                    planView.showPlanTypeList(mDataList);
                } else {
                    mDataList.addAll(arrayData.data);

                    // A separate list carries only this page's items, so the view can append them
                    // at the bottom instead of rebinding the whole mDataList.
                    List<Object> deltaList = new ArrayList<>();
                    deltaList.addAll(arrayData.data);
                    planView.addPlanListToListBottom(deltaList);
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                planView.closeLoading();
                planView.dismissBottomProgress();
                planView.showEmptyPage();
            }

        });
    }
}
