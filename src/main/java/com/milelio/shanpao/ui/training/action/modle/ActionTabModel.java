/*
 * ViewModel holding the live data that ActionRepository.getActionTab posts into and
 * FitnessActionLibraryActivity observes.
 */
package com.milelio.shanpao.ui.training.action.modle;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

public class ActionTabModel extends ViewModel {
    /**
     * The anonymous subclass keeps the full generic response type recorded as its superclass.
     */
    private NetworkLiveData<SPResponse<ActionTabWrapper>> mActionLiveData = new NetworkLiveData<SPResponse<ActionTabWrapper>>() {
    };

    public NetworkLiveData<SPResponse<ActionTabWrapper>> getLiveData() {
        return mActionLiveData;
    }
}
