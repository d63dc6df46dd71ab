/*
 * Holds the two coupon observables, one for the list and one for a single coupon's detail; the
 * repository fills them and screens observe them.
 */
package com.milelio.shanpao.ui.wallet.fee;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.wallet.coupons.response.CouponsInfoDetail;
import com.milelio.shanpao.ui.wallet.coupons.response.CouponsInfoList;

public class MyCouponsViewModel extends ViewModel {

    /**
     * Empty anonymous subclasses keep the full response type in the generic superclass signature.
     */
    private NetworkLiveData<SPResponse<CouponsInfoList>> mObservableCouponsInfo = new NetworkLiveData<SPResponse<CouponsInfoList>>() {
    };

    private NetworkLiveData<SPResponse<CouponsInfoDetail>> mObservableCouponsDetail = new NetworkLiveData<SPResponse<CouponsInfoDetail>>() {
    };

    /**
     * Package-private; the repository creates it with new.
     */
    MyCouponsViewModel() {
    }

    public NetworkLiveData<SPResponse<CouponsInfoList>> getObservableCouponsInfo() {
        return mObservableCouponsInfo;
    }

    public NetworkLiveData<SPResponse<CouponsInfoDetail>> getObservableCouponsDetail() {
        return mObservableCouponsDetail;
    }
}
