/*
 * Holds the four NetworkLiveData for a group's home screen, each wrapping its response type in
 * SPResponse. Each getter returns the same instance, so requests and observers in
 * GroupHomeRepository share them. The view model is created directly by that repository and keeps
 * no other state.
 */
package com.milelio.shanpao.ui.groups.group.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupTodayActiveResponse;

public class GroupHomeViewModel extends ViewModel {

    /**
     * Each field is set once in the constructor and never reassigned. The my-group LiveData
     * carries the company package's CompanyHallMyCircleResponse type.
     */
    private NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>> mMyGroupLiveData;
    private NetworkLiveData<SPResponse<GroupHomeResponse>> mGroupDetailLiveData;
    private NetworkLiveData<SPResponse<GroupActivityResponse>> mGroupActivityLiveData;
    private NetworkLiveData<SPResponse<GroupTodayActiveResponse>> mGroupLivenessLiveData;

    public GroupHomeViewModel() {
        // The {} creates anonymous subclasses that keep the response type argument visible at
        // runtime through the generic superclass, which a plain instance would lose to erasure.
        mMyGroupLiveData = new NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>>() {};
        mGroupDetailLiveData = new NetworkLiveData<SPResponse<GroupHomeResponse>>() {};
        mGroupActivityLiveData = new NetworkLiveData<SPResponse<GroupActivityResponse>>() {};
        mGroupLivenessLiveData = new NetworkLiveData<SPResponse<GroupTodayActiveResponse>>() {};
    }

    public NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>> getMyGroupLiveData() {
        return mMyGroupLiveData;
    }

    public NetworkLiveData<SPResponse<GroupHomeResponse>> getGroupDetailLiveData() {
        return mGroupDetailLiveData;
    }

    public NetworkLiveData<SPResponse<GroupActivityResponse>> getGroupActivityLiveData() {
        return mGroupActivityLiveData;
    }

    public NetworkLiveData<SPResponse<GroupTodayActiveResponse>> getGroupLivenessLiveData() {
        return mGroupLivenessLiveData;
    }
}
