/*
 * Owns one train-list view model and one tab-list view model, and fills their NetworkLiveData by
 * posting a network request with that live data as the target. Callers get the view models through
 * the getters and observe the live data. preload only issues each request while its live data
 * still holds no value.
 */
package com.milelio.shanpao.ui.training.home.model;

import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.ui.training.home.request.TrainNewRequest;
import com.milelio.shanpao.ui.training.request.TrainRequest;

public class TrainRepository extends SPRepository {

    private TrainViewModel mTrainViewModel;

    private TrainTabsViewModel mTabsViewModel;

    public TrainRepository() {
        mTrainViewModel = new TrainViewModel();
        mTabsViewModel = new TrainTabsViewModel();
    }

    public TrainViewModel getTrainViewModel(){
        return mTrainViewModel;
    }

    public void getTrainData(){
        SLog.d("TRAIN_AD", "_____get live data");
        TrainNewRequest getUserTrainInfoRequest = new TrainNewRequest();
        getUserTrainInfoRequest.postUseCacheWhenFail(mTrainViewModel.getTrainLiveData());
    }

    public void getTrainTabs(){
        TrainRequest.GetTrainTabListRequest getTrainTabListRequest = new TrainRequest.GetTrainTabListRequest();
        getTrainTabListRequest.postUseCacheWhenFail(mTabsViewModel.getTrainTabsLiveData());
    }

    public TrainTabsViewModel getTabsViewModel() {
        return mTabsViewModel;
    }

    /**
     * A request is skipped once its live data has a value, so repeated preload calls do not
     * refetch; a refresh must call getTrainTabs or getTrainData directly.
     */
    public void preload() {
        if(null == mTabsViewModel.getTrainTabsLiveData().getValue()){
            getTrainTabs();
        }
        if(null == mTrainViewModel.getTrainLiveData().getValue()){
            getTrainData();
        }
    }
}
