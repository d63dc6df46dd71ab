/*
 * Loads one diet plan's detail through the shared diet repository and passes the answer to the
 * detail view. getDietPLanDetailData first subscribes the observer to the view model's live data,
 * tied to the activity's lifecycle, and then asks the repository to fetch the plan. The observer
 * either shows the data or, when the server marks the plan as exited, sends the user back to the
 * home screen and closes this page.
 */
package com.milelio.shanpao.ui.training.diet.presenter.impl;

import android.arch.lifecycle.Observer;
import android.content.Intent;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.diet.presenter.IDietPlanDetailPresenter;
import com.milelio.shanpao.ui.training.diet.response.DietPlanDetailResponse;
import com.milelio.shanpao.ui.training.diet.view.IDietPlanDetailView;
import com.milelio.shanpao.ui.training.diet.view.activity.DietPlanDetailActivity;
import com.milelio.shanpao.ui.training.diet.view_model.DietPlanDetailViewModel;
import com.milelio.shanpao.ui.training.diet.view_model.DietRepository;

public class DietPlanDetailPresenter implements IDietPlanDetailPresenter {
    private SPBaseActivity mActivity;
    private IDietPlanDetailView mPlanDetailView;
    public DietPlanDetailPresenter(IDietPlanDetailView dietPlanDetailView,SPBaseActivity activity){
        mPlanDetailView = dietPlanDetailView;
        mActivity = activity;
    }
    @Override
    public void getDietPLanDetailData(long plan_id) {
        DietRepository dietRepository = SPRepository.get(DietRepository.class);
        DietPlanDetailViewModel planDetailViewModel = dietRepository.getDietPlanDetailViewModel();
        // Subscribing before the fetch starts means the result the fetch posts reaches this
        // observer, and the activity owner stops delivery once the page is destroyed.
        planDetailViewModel.getDietPlanDetailLiveData().observe(mActivity,dietPlanDetailObserver);
        dietRepository.getDietPlanDetailData(plan_id);
    }
    private Observer<SPResponse<DietPlanDetailResponse>> dietPlanDetailObserver = response -> {
        if(mPlanDetailView != null){
            if(response != null){
                // Only isOut equal to 2 leaves the page; any other value, including a null data
                // object, falls through to the display branch.
                if(response.data != null && response.data.isOut == 2){//退出去首页 拉起饮食训练列表
                    Intent gohome = new Intent(mActivity,HomeActivity.class);
                    // CLEAR_TOP brings back a home screen already in the task and drops the
                    // activities above it, instead of stacking a new home over this page.
                    gohome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    gohome.putExtra("train_need_checked",true);
                    gohome.putExtra("train_tab_type", 4);
                    mActivity.startActivity(gohome);
                    // The view can be finished only when it is the activity itself; any other view
                    // implementation stays open.
                    if(mPlanDetailView instanceof DietPlanDetailActivity){
                        ((DietPlanDetailActivity) mPlanDetailView).finish();
                    }
                }else {//解析展示
                    mPlanDetailView.showDetailData(response.data);
                }
            }else{
                // A null response still reaches the view, as null data, so the view decides how to
                // show the failure.
                mPlanDetailView.showDetailData(null);
            }
        }
    };
}
