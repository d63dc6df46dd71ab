/*
 * Presenter for a group activity's member list and member results, each fetched page by page by
 * activityId. It uses the same GroupActivityRepository as GroupActivityPresenter and registers
 * with it in its constructor. The get calls start loads, and the observe calls forward each
 * successful page to the view. The two LiveData streams can be cleared independently through their
 * own release methods.
 */
package com.milelio.shanpao.ui.groups.group.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.groups.group.contract.GroupActivityContract;
import com.milelio.shanpao.ui.groups.group.model.GroupActivityRepository;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberListResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberResultsResponse;

public class GroupMembersPresenter extends AbstractPresenter<GroupActivityContract.MemberView>
        implements GroupActivityContract.MemberPresenter {

    public GroupMembersPresenter(@NonNull GroupActivityContract.MemberView view) {
        super(view);
        SPRepository.get(GroupActivityRepository.class).register();
    }

    @Override
    public void observeActivityMember(@NonNull LifecycleOwner owner) {
        // Only onSuccess is overridden here and in the results observer, so a failed page load
        // never reaches the member view from this class.
        SPRepository.get(GroupActivityRepository.class).observeMemberList(owner, new NetworkObserver<ActivityMemberListResponse>() {
            @Override
            public void onSuccess(@NonNull ActivityMemberListResponse memberListResponse) {
                mView.setActivityMemberList(memberListResponse);
            }
        });
    }

    @Override
    public void observeActivityMemberResults(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupActivityRepository.class).observeMemberResults(owner, new NetworkObserver<ActivityMemberResultsResponse>() {
            @Override
            public void onSuccess(@NonNull ActivityMemberResultsResponse memberResultsResponse) {
                mView.setActivityMemberResults(memberResultsResponse);
            }
        });
    }

    // ---------------------------------------------------
    // 活动成员列表 ： 获取活动成员
    // ---------------------------------------------------

    public void getActivityMemberList(int page, int activityId) {
        // page goes straight to the repository, which decides what value counts as the first page.
        SPRepository.get(GroupActivityRepository.class).getActivityMemberList(page, activityId);
    }

    public void getActivityMemberResults(int page, int activityId) {
        SPRepository.get(GroupActivityRepository.class).getActivityMemberResults(page, activityId);
    }

    /**
     * Clears only the member list stream. Results are kept until releaseMemberResultsLiveData is
     * called, so a screen can reset one list on its own.
     */
    public void releaseMembersLiveData() {
        SPRepository.get(GroupActivityRepository.class).releaseMembersLiveData();
    }

    public void releaseMemberResultsLiveData() {
        SPRepository.get(GroupActivityRepository.class).releaseMemberResultsLiveData();
    }
}
