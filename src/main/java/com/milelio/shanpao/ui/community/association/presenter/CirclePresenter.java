/*
 * Connects the circle screen's view to the shared CircleRepository. The view first calls the
 * observe methods with a lifecycle owner, each of which binds one repository data stream to a
 * callback that forwards the result to mView. The get methods only trigger repository loads, and
 * the results arrive later through those callbacks, not as return values. The constructor
 * registers the repository, and release clears its cached values and unregisters it, so the two
 * calls form a pair around the screen's lifetime.
 */
package com.milelio.shanpao.ui.community.association.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.community.association.contract.CircleContract;
import com.milelio.shanpao.ui.community.association.model.CircleRepository;
import com.milelio.shanpao.ui.community.association.model.net.OfficialGroupResponse;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesResponse;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

public class CirclePresenter extends AbstractPresenter<CircleContract.View> implements CircleContract.BasePresenter {

    public CirclePresenter(CircleContract.View view) {
        super(view);
        // Registration is paired with unregister in release, so a presenter that is never released
        // leaves the repository registered.
        SPRepository.get(CircleRepository.class).register();
    }

    @Override
    public void observeMyCluster(@NonNull LifecycleOwner lifecycleOwner) {
        // ClusterNetworkObserver is used so that errors and failures reach mView.onError and
        // mView.onFailure as well as successes.
        SPRepository.get(CircleRepository.class).observeMyCluster(lifecycleOwner, new ClusterNetworkObserver<CompanyHallMyCircleResponse>(){
            @Override
            public void onSuccess(@NonNull CompanyHallMyCircleResponse response) {
                // 更新我的圈子
                mView.setMyCluster(response);
            }
        });
    }

    @Override
    public void observeRecommendRunGroup(@NonNull LifecycleOwner lifecycleOwner) {
        SPRepository.get(CircleRepository.class).observeRecommendRunGroup(lifecycleOwner, new ClusterNetworkObserver<CompanyHallResponse>(){
            @Override
            public void onSuccess(@NonNull CompanyHallResponse response) {
                // 更新推荐跑团列表
                mView.setRecommendRunGroup(response);
            }
        });
    }

    @Override
    public void observeOfficialGroup(@NonNull LifecycleOwner lifecycleOwner) {
        // This uses the plain NetworkObserver, so only onSuccess is overridden here and errors
        // fall to NetworkObserver's own handling, not the view's.
        SPRepository.get(CircleRepository.class).observeOfficialGroup(lifecycleOwner, new NetworkObserver<OfficialGroupResponse>() {
            @Override
            public void onSuccess(@NonNull OfficialGroupResponse officialGroupResponse) {
                mView.setOfficialGroup(officialGroupResponse);
            }
        });
    }

    @Override
    public void observeRecommendCompany(@NonNull LifecycleOwner lifecycleOwner) {
        SPRepository.get(CircleRepository.class).observeRecommendCompany(lifecycleOwner, new ClusterNetworkObserver<CompanyHallResponse>(){
            @Override
            public void onSuccess(@NonNull CompanyHallResponse response) {
                // 更新推荐企业列表
                mView.setRecommendCompany(response);
            }
        });
    }

    @Override
    public void observeCompanyActivities(@NonNull LifecycleOwner lifecycleOwner) {
        // Like the official-group stream, this one uses plain NetworkObserver, so only successful
        // results reach the view.
        SPRepository.get(CircleRepository.class).observeCompanyActivities(lifecycleOwner, new NetworkObserver<CompanyActivitiesResponse>(){
            @Override
            public void onSuccess(@NonNull CompanyActivitiesResponse clusterActivities) {
                // 更新圈子活动列表
                mView.setClusterActivities(clusterActivities);
            }
        });
    }

    public void observeSearchCluster(@NonNull LifecycleOwner lifecycleOwner){
        SPRepository.get(CircleRepository.class).observeSearchCluster(lifecycleOwner, new ClusterNetworkObserver<CompanyHallResponse>(){
            @Override
            public void onSuccess(@NonNull CompanyHallResponse response) {
                mView.setSearchClusters(response);
            }
        });
    }

    /**
     * It is an inner, non-static class, so it can reach the enclosing presenter's mView;
     * subclasses supply only onSuccess.
     */
    public abstract class ClusterNetworkObserver<T> extends NetworkObserver<T>{

        @Override
        public void onError(int resultCode, @NonNull String message) {
            mView.onError(resultCode, message);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            mView.onFailure(failCode, message);
        }
    }

    /**
     * Only starts the load; the result comes through the observer set up in observeMyCluster, so
     * that observer must already exist for the view to update.
     */
    public void getMyCluster(){
        SPRepository.get(CircleRepository.class).getMyCluster(2);
    }

    /**
     * Shortcut for the first page with no name filter: page 0 and a null name are passed on.
     */
    public void getRecommendCluster(int type){
        getRecommendCluster(0 ,type, null);
    }

    public void getRecommendCluster(int page, int type, String name) {
        SPRepository.get(CircleRepository.class).getRecommendCluster(page,type, name);
    }

    public void getOfficialGroup(String cityCode, double lat, double lon) {
        SPRepository.get(CircleRepository.class).getOfficialGroup(cityCode, lat, lon);
    }

    /**
     * The arguments 0 and 2L are fixed here; the result reaches the view through
     * observeCompanyActivities.
     */
    public void getClusterActivities(){
        SPRepository.get(CircleRepository.class).getClusterActivities(0, 2L);
    }

    /**
     * Each listed LiveData is set to null before unregister, so an observer bound later does not
     * receive stale data from this screen. As LiveData.setValue, these calls must run on the main
     * thread.
     */
    public void release() {
        SPRepository.get(CircleRepository.class).getClusterViewModel().getMyClusterLiveData().setValue(null);
        SPRepository.get(CircleRepository.class).getClusterViewModel().getRecommendRunGroupLiveData().setValue(null);
        SPRepository.get(CircleRepository.class).getClusterViewModel().getOfficialGroupLiveData().setValue(null);
        SPRepository.get(CircleRepository.class).getClusterViewModel().getRecommendCompanyLiveData().setValue(null);
        SPRepository.get(CircleRepository.class).getClusterViewModel().getClusterActivitiesLiveData().setValue(null);
        SPRepository.get(CircleRepository.class).unregister();
    }
}
