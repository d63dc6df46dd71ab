/*
 * Presenter for a group's home screen, which loads the user's own groups, one group's detail, its
 * activities and its daily liveness. Each get method only asks GroupHomeRepository to load, using
 * runGroupId for every request except the user's own groups. The matching observe method, bound to
 * a LifecycleOwner, forwards each success to the view. Detail and liveness also forward failures
 * and server errors, tagged with a REQUEST_TYPE constant so that one view callback can tell the
 * requests apart. The constructor registers with the repository, and release clears its published
 * results.
 */
package com.milelio.shanpao.ui.groups.group.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.AbstractPresenter;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.group.contract.GroupHomeContract;
import com.milelio.shanpao.ui.groups.group.model.GroupHomeRepository;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupTodayActiveResponse;

public class GroupHomePresenter extends AbstractPresenter<GroupHomeContract.View>
        implements GroupHomeContract.BasePresenter {

    /**
     * These request tags are passed to the view's onFailure and onError. In this class only
     * GET_GROUP_DETAIL and GET_GROUP_LIVENESS are ever passed.
     */
    public static final int REQUEST_TYPE_GET_MY_GROUP = 0;
    public static final int REQUEST_TYPE_GET_GROUP_DETAIL = 1;
    public static final int REQUEST_TYPE_GET_GROUP_ACTIVITY = 2;
    public static final int REQUEST_TYPE_GET_GROUP_LIVENESS = 3;

    public GroupHomePresenter(@NonNull GroupHomeContract.View view) {
        super(view);
        SPRepository.get(GroupHomeRepository.class).register();
    }

    @Override
    public void observeMyGroup(@NonNull LifecycleOwner owner) {
        // For my group and for activities only onSuccess is handled, so their failures stay with
        // NetworkObserver's own handling.
        SPRepository.get(GroupHomeRepository.class).observeMyGroup(owner, new NetworkObserver<CompanyHallMyCircleResponse>() {
            @Override
            public void onSuccess(@NonNull CompanyHallMyCircleResponse myGroup) {
                mView.setMyGroup(myGroup);
            }
        });
    }

    @Override
    public void observeGroupDetail(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupHomeRepository.class).observeGroupDetail(owner, new NetworkObserver<GroupHomeResponse>() {
            @Override
            public void onSuccess(@NonNull GroupHomeResponse response) {
                mView.setGroupDetail(response);
            }

            @Override
            public void onFailure(int failCode, @NonNull String errorMessage) {// 非请求成功
                // The qualified outer reference reaches the presenter's mView from inside the
                // anonymous observer. The plain mView in onSuccess names the same field.
                GroupHomePresenter.this.mView.onFailure(failCode, errorMessage, REQUEST_TYPE_GET_GROUP_DETAIL);
            }

            @Override
            public void onError(int resultCode, @NonNull String errorMessage) {// 服务器异常
                GroupHomePresenter.this.mView.onError(resultCode, errorMessage, REQUEST_TYPE_GET_GROUP_DETAIL);
            }
        });
    }

    @Override
    public void observeGroupActivity(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupHomeRepository.class).observeGroupActivity(owner, new NetworkObserver<GroupActivityResponse>() {
            @Override
            public void onSuccess(@NonNull GroupActivityResponse response) {
                mView.setGroupActivity(response);
            }
        });
    }

    @Override
    public void observeGroupLiveness(@NonNull LifecycleOwner owner) {
        SPRepository.get(GroupHomeRepository.class).observeGroupLiveness(owner, new NetworkObserver<GroupTodayActiveResponse>() {
            @Override
            public void onSuccess(@NonNull GroupTodayActiveResponse responseBean) {
                mView.setGroupLiveness(responseBean);
            }

            @Override
            public void onFailure(int failCode, @NonNull String errorMessage) {// 非请求成功
                // Routing is the same as for group detail but tagged LIVENESS. For example, a
                // failure here reaches the view as onFailure(failCode, errorMessage, 3).
                GroupHomePresenter.this.mView.onFailure(failCode, errorMessage, REQUEST_TYPE_GET_GROUP_LIVENESS);
            }

            @Override
            public void onError(int resultCode, @NonNull String errorMessage) {// 服务器异常
                GroupHomePresenter.this.mView.onError(resultCode, errorMessage, REQUEST_TYPE_GET_GROUP_LIVENESS);
            }
        });
    }

    // ---------------------------------------------------
    // GroupHome ： 我的圈，圈详情，圈活动，圈活跃度
    // ---------------------------------------------------

    public void getMyGroup() {
        SPRepository.get(GroupHomeRepository.class).getMyGroup();
    }

    /**
     * runGroupId is passed through unchecked. The answer arrives later through observeGroupDetail,
     * not as a return value.
     */
    public void getGroupDetail(int runGroupId) {
        SPRepository.get(GroupHomeRepository.class).getGroupDetail(runGroupId);
    }

    public void getGroupActivity(int runGroupId) {
        SPRepository.get(GroupHomeRepository.class).getGroupActivity(runGroupId);
    }

    public void getGroupLiveness(int runGroupId) {
        SPRepository.get(GroupHomeRepository.class).getGroupLiveness(runGroupId);
    }

    public void release() {
        // 清空已发布结果
        SPRepository.get(GroupHomeRepository.class).release();
    }
}
