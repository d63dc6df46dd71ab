/*
 * Holds the single NetworkLiveData that receives the configurable train-list response;
 * TrainRepository creates it, posts TrainNewRequest results into it, and observers read it through
 * the getter.
 */
package com.milelio.shanpao.ui.training.home.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.home.bean.ConfigurableTrainList;

public class TrainViewModel extends ViewModel {

    private NetworkLiveData<SPResponse<ConfigurableTrainList>> trainLiveData;

    TrainViewModel() {
        trainLiveData = new NetworkLiveData<SPResponse<ConfigurableTrainList>>() {

        };
    }

    public NetworkLiveData<SPResponse<ConfigurableTrainList>> getTrainLiveData() {
        return trainLiveData;
    }
}
