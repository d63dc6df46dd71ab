/*
 * Holds one network-backed stream for each kind of circle-screen data. CircleRepository posts
 * request results into these streams and attaches observers to them through the getters. Each
 * getter always returns the same instance, so the code that posts and the code that observes share
 * one object.
 */
package com.milelio.shanpao.ui.community.association.model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.community.association.model.net.OfficialGroupResponse;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesResponse;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

public class CircleViewModel extends ViewModel {

    /**
     * Each field is an anonymous subclass created together with the view model and never
     * reassigned, so a reference taken from a getter stays valid.
     */
    private NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>> mMyClusterLiveData = new NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>>() {
    };
    private NetworkLiveData<SPResponse<CompanyHallResponse>> mRecommendRunGroupLiveData = new NetworkLiveData<SPResponse<CompanyHallResponse>>() {
    };
    private NetworkLiveData<SPResponse<OfficialGroupResponse>> mOfficialGroupLiveData = new NetworkLiveData<SPResponse<OfficialGroupResponse>>() {
    };
    /**
     * Recommended companies, recommended run groups and search results share the
     * CompanyHallResponse payload but stay in separate streams, so updates to one list never reach
     * another list's observers.
     */
    private NetworkLiveData<SPResponse<CompanyHallResponse>> mRecommendCompanyLiveData = new NetworkLiveData<SPResponse<CompanyHallResponse>>() {
    };

    private NetworkLiveData<SPResponse<CompanyActivitiesResponse>> mClusterActivitiesLiveData = new NetworkLiveData<SPResponse<CompanyActivitiesResponse>>() {
    };

    private NetworkLiveData<SPResponse<CompanyHallResponse>> mSearchClusterLiveData = new NetworkLiveData<SPResponse<CompanyHallResponse>>() {
    };

    public NetworkLiveData<SPResponse<CompanyHallMyCircleResponse>> getMyClusterLiveData() {
        return mMyClusterLiveData;
    }

    public NetworkLiveData<SPResponse<CompanyHallResponse>> getRecommendRunGroupLiveData() {
        return mRecommendRunGroupLiveData;
    }

    public NetworkLiveData<SPResponse<OfficialGroupResponse>> getOfficialGroupLiveData() {
        return mOfficialGroupLiveData;
    }

    public NetworkLiveData<SPResponse<CompanyHallResponse>> getRecommendCompanyLiveData() {
        return mRecommendCompanyLiveData;
    }

    public NetworkLiveData<SPResponse<CompanyActivitiesResponse>> getClusterActivitiesLiveData() {
        return mClusterActivitiesLiveData;
    }

    public NetworkLiveData<SPResponse<CompanyHallResponse>> getSearchClusterLiveData() {
        return mSearchClusterLiveData;
    }
}
