/*
 * Issues the circle screen's network requests and exposes their results as lifecycle-aware streams
 * held in one CircleViewModel. Each observe method attaches a caller's observer to one stream.
 * Each get method builds a request, fills its fields and posts it with postUseCacheWhenFail into
 * the matching stream, so observers receive results whichever call comes first. The
 * recommend-company, recommend-group and search streams share one request type and are told apart
 * by the runGroupSin value passed to getRecommendCluster.
 */
package com.milelio.shanpao.ui.community.association.model;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.community.association.model.net.OfficialGroupRequest;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesRequest;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallRequest;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.request.CompanyHallMyCircleRequest;

public class CircleRepository extends SPRepository {

    /**
     * These values serve both as the runGroupSin field sent in the request and as the key
     * getClusterLiveData uses to choose the target stream.
     */
    public static final int TYPE_RECOMMEND_COMPANY = 1;
    public static final int TYPE_RECOMMEND_GROUP = 2;
    public static final int TYPE_SEARCH_CLUSTER = 3;

    /**
     * Created with new here rather than obtained through a ViewModelProvider, so it lives exactly
     * as long as this repository.
     */
    private CircleViewModel mClusterViewModel = new CircleViewModel();

    public CircleViewModel getClusterViewModel() {
        return mClusterViewModel;
    }

    public void observeMyCluster(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mClusterViewModel.getMyClusterLiveData().observe(owner, observer);
    }

    public void observeRecommendRunGroup(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mClusterViewModel.getRecommendRunGroupLiveData().observe(owner, observer);
    }

    public void observeOfficialGroup(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mClusterViewModel.getOfficialGroupLiveData().observe(owner, observer);
    }

    public void observeRecommendCompany(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mClusterViewModel.getRecommendCompanyLiveData().observe(owner, observer);
    }

    public void observeCompanyActivities(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mClusterViewModel.getClusterActivitiesLiveData().observe(owner, observer);
    }

    public void observeSearchCluster(@NonNull LifecycleOwner owner, NetworkObserver observer) {
        mClusterViewModel.getSearchClusterLiveData().observe(owner, observer);
    }

    public void getMyCluster(int runTeam) {
        CompanyHallMyCircleRequest newInstance = new CompanyHallMyCircleRequest();
        newInstance.run_team = runTeam;
        newInstance.postUseCacheWhenFail(mClusterViewModel.getMyClusterLiveData());
    }

    /**
     * runGroupSin goes into the request and also selects the stream; for example, 3 posts the
     * results into the search stream, kept apart from both recommend lists.
     */
    public void getRecommendCluster(int page, int runGroupSin, String searchName) {
        CompanyHallRequest newInstance = new CompanyHallRequest();
        newInstance.page = page;
        newInstance.runGroupSin = runGroupSin;
        newInstance.search_name = searchName;
        newInstance.postUseCacheWhenFail(getClusterLiveData(runGroupSin));
    }

    /**
     * Maps a type constant to its stream; any value other than 1, 2 or 3 returns null.
     */
    private NetworkLiveData<SPResponse<CompanyHallResponse>> getClusterLiveData(int type) {
        NetworkLiveData<SPResponse<CompanyHallResponse>> liveData = null;
        switch (type) {
            case TYPE_RECOMMEND_COMPANY:
                liveData = mClusterViewModel.getRecommendCompanyLiveData();
                break;
            case TYPE_RECOMMEND_GROUP:
                liveData = mClusterViewModel.getRecommendRunGroupLiveData();
                break;
            case TYPE_SEARCH_CLUSTER:
                liveData = mClusterViewModel.getSearchClusterLiveData();
                break;
            default:
                break;
        }
        return liveData;
    }

    public void getOfficialGroup(String cityCode, double lat, double lon) {
        OfficialGroupRequest newInstance = new OfficialGroupRequest();
        newInstance.city_code = cityCode;
        newInstance.lat = lat;
        newInstance.lon = lon;
        newInstance.postUseCacheWhenFail(mClusterViewModel.getOfficialGroupLiveData());
    }

    /**
     * The int offset is widened to long for the request's page field, and the circle id is sent as
     * run_team.
     */
    public void getClusterActivities(int offset, long circleId) {
        CompanyActivitiesRequest newInstance = new CompanyActivitiesRequest();
        newInstance.page = (long) offset;
        newInstance.run_team = circleId;
        newInstance.postUseCacheWhenFail(mClusterViewModel.getClusterActivitiesLiveData());
    }
}
