/*
 * Holds one network live data that carries the sync-setting response from the request that posts
 * it to the presenter that observes it.
 */
package com.milelio.shanpao.ui.setting.sport.model;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.setting.bean.UserSyncSetBean;

public class SportSetupViewModel {
    /**
     * Created once per instance and returned as the same object each time, so the poster and the
     * observer share it.
     */
    private NetworkLiveData<SPResponse<UserSyncSetBean>> mRecordSyncLiveData = new NetworkLiveData<SPResponse<UserSyncSetBean>>() {
    };

    public NetworkLiveData<SPResponse<UserSyncSetBean>> getRecordSyncLiveData() {
        return mRecordSyncLiveData;
    }
}
