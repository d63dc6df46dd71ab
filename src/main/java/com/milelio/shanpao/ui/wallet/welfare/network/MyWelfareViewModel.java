/*
 * Holds one NetworkLiveData per welfare call, each typed to the SPResponse wrapper of that call's
 * reply. The repository posts results into these fields and views observe them. Each field is
 * created once and only handed out by getters, so every user of one instance shares the same five
 * streams.
 */
package com.milelio.shanpao.ui.wallet.welfare.network;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.wallet.welfare.network.response.GetDetailRuleUrlResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetTreasureInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetUserBindInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.GetWelfareInfoResponse;
import com.milelio.shanpao.ui.wallet.welfare.network.response.OpenRedPackagesOrTreasureResponse;

public class MyWelfareViewModel extends ViewModel {

    /**
     * The empty braces make each field an anonymous subclass, whose generic superclass keeps the
     * full SPResponse type argument readable through reflection at runtime.
     */
    private NetworkLiveData<SPResponse<GetWelfareInfoResponse>> mObservableWelfareInfo = new NetworkLiveData<SPResponse<GetWelfareInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<OpenRedPackagesOrTreasureResponse>> mObservableOpenInfo = new NetworkLiveData<SPResponse<OpenRedPackagesOrTreasureResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetTreasureInfoResponse>> mObservableMyTreasure = new NetworkLiveData<SPResponse<GetTreasureInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetUserBindInfoResponse>> mObserverUserBindInfo = new NetworkLiveData<SPResponse<GetUserBindInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<GetDetailRuleUrlResponse>> mObserverDetailRuleUrl = new NetworkLiveData<SPResponse<GetDetailRuleUrlResponse>>() {
    };

    /**
     * Package-private, so code outside this package cannot construct it directly and must get it
     * from MyWelfareRepository.
     */
    MyWelfareViewModel() {
    }

    public NetworkLiveData<SPResponse<GetWelfareInfoResponse>> getObservableWelfareInfo() {
        return mObservableWelfareInfo;
    }

    public NetworkLiveData<SPResponse<OpenRedPackagesOrTreasureResponse>> getObservableOpenInfo() {
        return mObservableOpenInfo;
    }

    /**
     * Stream for the treasure-count reply; the extra m in the getter name must be kept by any
     * caller that uses it.
     */
    public NetworkLiveData<SPResponse<GetTreasureInfoResponse>> getmObservableMyTreasure() {
        return mObservableMyTreasure;
    }

    public NetworkLiveData<SPResponse<GetUserBindInfoResponse>> getObserverUserBindInfo() {
        return mObserverUserBindInfo;
    }

    public NetworkLiveData<SPResponse<GetDetailRuleUrlResponse>> getObserverDetailRuleUrl() {
        return mObserverDetailRuleUrl;
    }

}
