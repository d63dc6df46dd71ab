/*
 * Holds live data for the setting upload reply, typed to a plain Object body;
 * DietRepository.uploadSettingData posts into it.
 */
package com.milelio.shanpao.ui.training.diet.view_model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

public class DietUploadSettingDataViewModel extends ViewModel {
    private NetworkLiveData<SPResponse<Object>> mData = new NetworkLiveData<SPResponse<Object>>() {
    };

    public NetworkLiveData<SPResponse<Object>> getData() {
        return mData;
    }
}
