/*
 * Loads a user's favour list for a record through the view model and reports it to an attached
 * view. getData shows loading and starts the request. The activity-bound LiveData observer then
 * hides loading and, on success, passes the list to the view.
 */
package com.milelio.shanpao.ui.home.sport.presenter;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;

import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepFavorListModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepFavorModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.StepMainViewModel;

import java.util.List;

public class MineFavorPresenter extends BasePresenter<MineFavorPresenter.FavorView>{

    public interface FavorView{
        Context getContext();

        void onGotData(List<StepFavorModel> result);

        void hideLoading();

        void showLoading();
    }

    private StepMainViewModel mStepMainViewModel = new StepMainViewModel();

    public MineFavorPresenter(AppCompatActivity appCompatActivity) {
        // mObserver is set by a field initializer, so it already exists here even though it is
        // declared later; the observation follows the activity's lifecycle.
        mStepMainViewModel.getStepFavorListLiveData().observe(appCompatActivity, mObserver);
    }

    private Observer<SPResponse<StepFavorListModel>> mObserver = data ->{
        // Loading is hidden for every response, failed ones included, as long as the view is still
        // alive.
        if (checkViewState()) {
            getView().hideLoading();
        }
        // Only a non-null response with no failCode and the success result code delivers data to the view.
        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
            if (checkViewState()) {
                getView().onGotData(data.data.mStepFavorList);
            }
        }
    };

    public void getData(long userId, long recordId) {
        if (checkViewState()) {
            getView().showLoading();
        }
        mStepMainViewModel.getStepFavorList(userId, recordId);
    }
}
