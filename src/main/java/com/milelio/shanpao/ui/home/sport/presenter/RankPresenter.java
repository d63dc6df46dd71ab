/*
 * Pages through the step ranking list and sends praise for a record, passing the results to an
 * attached view. Both LiveData observers are bound to the activity in the constructor. getData
 * requests the page at mStartIndex, and each successful response advances it.
 */
package com.milelio.shanpao.ui.home.sport.presenter;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;

import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.PraiseResultModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepRankListModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.StepMainViewModel;

public class RankPresenter extends BasePresenter<RankPresenter.RankView>{

    public interface RankView{
        Context getContext();

        void onGotData(StepRankListModel result);

        void praiseResult(PraiseResultModel result);

        void hideLoading();

        void showLoading();
    }

    /**
     * Counts successful responses delivered to a live view and is also the index of the next page
     * requested.
     */
    private int mStartIndex = 0;

    private StepMainViewModel mStepMainViewModel = new StepMainViewModel();

    public RankPresenter(AppCompatActivity activity) {
        mStepMainViewModel.getStepRankListLiveData().observe(activity, mRankListObserver);
        mStepMainViewModel.getPraiseResultLiveData().observe(activity, mPraiseObserver);
    }

    private Observer<SPResponse<StepRankListModel>> mRankListObserver = data -> {
            if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
                if (checkViewState()) {
                    getView().onGotData(data.data);
                    // The index advances only inside the view check, so a response received when
                    // no view is alive does not move it.
                    mStartIndex ++;
                    getView().hideLoading();
                }
            }
    };

    private Observer<SPResponse<PraiseResultModel>> mPraiseObserver = data ->{

        if (data != null && data.failCode == null && data.resultCode == NetworkResultCode.SUCCESS.code) {
            if (checkViewState()) {
                getView().praiseResult(data.data);
            }
        }
    };



    public void getData(){
        // Only the first page shows loading: after two successful responses mStartIndex is 2, so
        // the request for index 2 runs without it.
        if (mStartIndex == 0) {
            if (checkViewState()) {
                getView().showLoading();
            }
        }
        mStepMainViewModel.getStepRankList(mStartIndex);
    }

    public void praise(long recordId) {
        mStepMainViewModel.praisePeople(recordId);
    }


}
