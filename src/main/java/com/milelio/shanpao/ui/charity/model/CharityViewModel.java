/*
 * Keeps one network-backed LiveData for a donation response; the getter returns that same instance
 * every time, so it lives as long as the ViewModel does across configuration changes.
 */
package com.milelio.shanpao.ui.charity.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.charity.bean.GetUserDonateRsp;

public class CharityViewModel extends ViewModel {
    private NetworkLiveData<SPResponse<GetUserDonateRsp>> mObservableCharity = new NetworkLiveData<SPResponse<GetUserDonateRsp>>() {};

    public NetworkLiveData<SPResponse<GetUserDonateRsp>> getObservableCharity() {
        return mObservableCharity;
    }
}
