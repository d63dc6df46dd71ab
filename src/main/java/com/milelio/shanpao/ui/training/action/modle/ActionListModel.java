/*
 * ViewModel owning one live data for action-list responses. Its type matches the listModel
 * parameter of ActionRepository.getActionList.
 */
package com.milelio.shanpao.ui.training.action.modle;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

public class ActionListModel extends ViewModel {
    /**
     * The empty braces create an anonymous subclass, so the full generic type is recorded as its
     * superclass.
     */
    private NetworkLiveData<SPResponse<ActionListWrapper>> mActionLiveData = new NetworkLiveData<SPResponse<ActionListWrapper>>() {
    };

    public NetworkLiveData<SPResponse<ActionListWrapper>> getLiveData() {
        return mActionLiveData;
    }
}
