/*
 * Holds the single NetworkLiveData that receives tab-list responses; TrainRepository creates this
 * view model, posts GetTrainTabListRequest results into it, and observers read it through the
 * getter.
 */
package com.milelio.shanpao.ui.training.home.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.response.TrainTabsResponseBean;

public class TrainTabsViewModel extends ViewModel {

    private NetworkLiveData<SPResponse<TrainTabsResponseBean>> mTrainTabsLiveData;

    TrainTabsViewModel() {
        mTrainTabsLiveData = new NetworkLiveData<SPResponse<TrainTabsResponseBean>>() {

        };
    }

    public NetworkLiveData<SPResponse<TrainTabsResponseBean>> getTrainTabsLiveData() {
        return mTrainTabsLiveData;
    }
}
