/*
 * Wraps one MutableLiveData that holds the discovery URL list; the package-private constructor
 * limits creation to this package, so DiscoveryRepository creates the shared instance.
 */
package com.milelio.shanpao.ui.discovery.model;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.data.db.model.discovery.DiscoveryUrlModel;

import java.util.List;

public class DiscoveryViewModel extends ViewModel {

    private MutableLiveData<List<DiscoveryUrlModel>> mObservableDiscoveryUrlList;

    DiscoveryViewModel() {
        mObservableDiscoveryUrlList = new MutableLiveData<>();
    }

    public MutableLiveData<List<DiscoveryUrlModel>> getObservableDiscoveryUrlList() {
        return mObservableDiscoveryUrlList;
    }
}
