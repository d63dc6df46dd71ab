/*
 * Fetches four kinds of group data for a group's home screen and publishes each result on a
 * LiveData of a GroupHomeViewModel it creates. Each fetch method builds a new request and posts it
 * with postNoCache to its LiveData. The matching observe method subscribes a lifecycle owner to
 * that same LiveData. release overrides the SPRepository hook and resets all four LiveData to
 * null.
 */
package com.milelio.shanpao.ui.groups.group.model;

import android.arch.lifecycle.LifecycleOwner;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.groups.company.model.network.request.CompanyHallMyCircleRequest;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.group.model.network.request.GroupActivityRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.GroupHomeRequest;
import com.milelio.shanpao.ui.groups.group.model.network.request.GroupTodayActiveRequest;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupTodayActiveResponse;

public class GroupHomeRepository extends SPRepository {

    private GroupHomeViewModel mGroupViewModel;

    /**
     * The view model is made with new, so its lifetime follows this repository, and callers reach
     * it through getGroupViewModel.
     */
    public GroupHomeRepository() {
        mGroupViewModel = new GroupHomeViewModel();
    }

    public GroupHomeViewModel getGroupViewModel() {
        return mGroupViewModel;
    }

    public void observeMyGroup(LifecycleOwner owner, NetworkObserver<CompanyHallMyCircleResponse> observer) {
        mGroupViewModel.getMyGroupLiveData().observe(owner, observer);
    }

    public void getMyGroup() {
        CompanyHallMyCircleRequest request = new CompanyHallMyCircleRequest();
        // run_team is fixed at 2 on every call. The request type comes from the company package,
        // but its reply lands on this repository's my-group LiveData.
        request.run_team = 2;
        request.postNoCache(mGroupViewModel.getMyGroupLiveData());
    }

    public void observeGroupDetail(LifecycleOwner owner, NetworkObserver<GroupHomeResponse> observer) {
        mGroupViewModel.getGroupDetailLiveData().observe(owner, observer);
    }

    public void getGroupDetail(int run_group_id) {
        GroupHomeRequest groupHomeRequest = new GroupHomeRequest();
        // The group id is passed through unchanged, with no check for 0 or negative values.
        groupHomeRequest.run_group_id = run_group_id;
        groupHomeRequest.postNoCache(mGroupViewModel.getGroupDetailLiveData());
    }

    public void observeGroupActivity(LifecycleOwner owner, NetworkObserver<GroupActivityResponse> observer) {
        mGroupViewModel.getGroupActivityLiveData().observe(owner, observer);
    }

    public void getGroupActivity(int runGroupId) {
        GroupActivityRequest request = new GroupActivityRequest();
        request.runGroupId = runGroupId;
        // Always requests page 0 with is_finished 0. There is no page parameter, so only that one
        // page can be fetched through this method.
        request.page = 0;
        request.is_finished = 0;
        request.postNoCache(mGroupViewModel.getGroupActivityLiveData());
    }

    public void observeGroupLiveness(LifecycleOwner owner, NetworkObserver<GroupTodayActiveResponse> observer) {
        mGroupViewModel.getGroupLivenessLiveData().observe(owner, observer);
    }

    public void getGroupLiveness(int runGroupId) {
        GroupTodayActiveRequest request = new GroupTodayActiveRequest();
        request.runGroupId = runGroupId;
        request.postNoCache(mGroupViewModel.getGroupLivenessLiveData());
    }

    /**
     * clears the group data kept across the life cycle
     */
    @Override
    public void release() {
        // setValue needs the main thread and calls active observers with null, so observers must
        // accept null. A screen that observes again afterwards is not handed the old group data.
        this.mGroupViewModel.getMyGroupLiveData().setValue(null);
        this.mGroupViewModel.getGroupDetailLiveData().setValue(null);
        this.mGroupViewModel.getGroupActivityLiveData().setValue(null);
        this.mGroupViewModel.getGroupLivenessLiveData().setValue(null);
    }

}
