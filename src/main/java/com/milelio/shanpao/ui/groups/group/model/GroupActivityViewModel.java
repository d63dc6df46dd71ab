/*
 * Holds six NetworkLiveData, one per request of the group-activity screens, each wrapping its
 * response type in SPResponse. GroupActivityRepository creates an instance, has requests publish
 * into these LiveData, subscribes screens to them, and resets them to null on release. Each getter
 * returns the same instance every time, which is what lets a request and an observer meet on one
 * LiveData.
 */
package com.milelio.shanpao.ui.groups.group.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberListResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberResultsResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.DefaultCoverResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupRunActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupStepActivityResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

public class GroupActivityViewModel extends ViewModel {

    /**
     * Each field is assigned once in the constructor and never replaced, so a reference taken from
     * a getter stays valid for the life of this object.
     */
    private NetworkLiveData<SPResponse<DefaultCoverResponse>> mDefaultCoversLiveData;
    private NetworkLiveData<SPResponse<SportDetailResponse>> mSportRecordLiveData;
    private NetworkLiveData<SPResponse<GroupRunActivityResponse>> mRunActivityLiveData;
    private NetworkLiveData<SPResponse<GroupStepActivityResponse>> mStepActivityLiveData;
    private NetworkLiveData<SPResponse<ActivityMemberListResponse>> mMemberListLiveData;
    private NetworkLiveData<SPResponse<ActivityMemberResultsResponse>> mMemberResultsLiveData;

    public GroupActivityViewModel() {
        // The trailing {} makes each one an anonymous subclass, which keeps the SPResponse type
        // argument readable at runtime through the generic superclass. A plain instance would lose
        // that argument to erasure.
        mDefaultCoversLiveData = new NetworkLiveData<SPResponse<DefaultCoverResponse>>() {};
        mSportRecordLiveData = new NetworkLiveData<SPResponse<SportDetailResponse>>() {};
        mRunActivityLiveData = new NetworkLiveData<SPResponse<GroupRunActivityResponse>>() {};
        mStepActivityLiveData = new NetworkLiveData<SPResponse<GroupStepActivityResponse>>() {};
        mMemberListLiveData = new NetworkLiveData<SPResponse<ActivityMemberListResponse>>() {};
        mMemberResultsLiveData = new NetworkLiveData<SPResponse<ActivityMemberResultsResponse>>() {};
    }

    public NetworkLiveData<SPResponse<DefaultCoverResponse>> getDefaultCoversLiveData() {
        return mDefaultCoversLiveData;
    }

    public NetworkLiveData<SPResponse<SportDetailResponse>> getSportsRecordLiveData() {
        return mSportRecordLiveData;
    }

    public NetworkLiveData<SPResponse<GroupRunActivityResponse>> getRunActivityLiveData() {
        return mRunActivityLiveData;
    }

    public NetworkLiveData<SPResponse<GroupStepActivityResponse>> getStepActivityLiveData() {
        return mStepActivityLiveData;
    }

    public NetworkLiveData<SPResponse<ActivityMemberListResponse>> getMemberListLiveData() {
        return mMemberListLiveData;
    }

    public NetworkLiveData<SPResponse<ActivityMemberResultsResponse>> getMemberResultsLiveData() {
        return mMemberResultsLiveData;
    }
}
