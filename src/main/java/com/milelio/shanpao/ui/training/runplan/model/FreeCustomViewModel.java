/*
 * Holds one NetworkLiveData each for the list, config and delete results of free custom plans.
 * Each holder is created once per instance, and its getter always returns that same object.
 * FreeCustomRepository uses these holders as the targets of its requests, and observers read
 * results from them.
 */
package com.milelio.shanpao.ui.training.runplan.model;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.runplan.response.FreeCustomConfigResponse;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomDeleteResponse;
import com.milelio.shanpao.ui.training.runplan.response.FreeCustomListResponse;

public class FreeCustomViewModel {

    /**
     * The empty braces create an anonymous subclass, whose class metadata keeps the full generic
     * type argument that a plain instance would lose to erasure.
     */
    private NetworkLiveData<SPResponse<FreeCustomListResponse>> freeCustomList = new NetworkLiveData<SPResponse<FreeCustomListResponse>>() {
    };
    private NetworkLiveData<SPResponse<FreeCustomConfigResponse>> freeCustomConfig = new NetworkLiveData<SPResponse<FreeCustomConfigResponse>>() {
    };
    private NetworkLiveData<SPResponse<FreeCustomDeleteResponse>> freeCustomDelete = new NetworkLiveData<SPResponse<FreeCustomDeleteResponse>>() {
    };

    public NetworkLiveData<SPResponse<FreeCustomListResponse>> getFreeCustomList() {
        return freeCustomList;
    }

    public NetworkLiveData<SPResponse<FreeCustomConfigResponse>> getFreeCustomConfig() {
        return freeCustomConfig;
    }

    /**
     * Despite its name, this only returns the delete holder and starts no request.
     */
    public NetworkLiveData<SPResponse<FreeCustomDeleteResponse>> deleteFreeCustom(){
        return freeCustomDelete;
    }


}
