/*
 * Holds the network live data for training result records; DietRepository.recordTrainResult posts
 * into this object, and observers reach it through the getter, since the field is never replaced.
 */
package com.milelio.shanpao.ui.training.diet.view_model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.request.net.response.RecordTrainResultResponse;

public class FitnessRecordTrainResultViewModel extends ViewModel {
    private NetworkLiveData<SPResponse<RecordTrainResultResponse>> recordTrainResultLiveData = new NetworkLiveData<SPResponse<RecordTrainResultResponse>>() {
    };

    public NetworkLiveData<SPResponse<RecordTrainResultResponse>> getRecordTrainResultLiveData() {
        return recordTrainResultLiveData;
    }
}
