/*
 * MVP contracts for a group activity screen and its member screen. Each view interface receives
 * responses through setter methods and gets errors and failures as a code, a non-null message and
 * a request code. Each presenter method takes a non-null LifecycleOwner and is named for one kind
 * of data, which matches a setter on the paired view.
 */
package com.milelio.shanpao.ui.groups.group.contract;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberListResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.ActivityMemberResultsResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.DefaultCoverResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupRunActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupStepActivityResponse;
import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

public interface GroupActivityContract extends BaseContract {

    interface View extends BaseContract.BaseView {

        void setDefaultCovers(DefaultCoverResponse defaultCovers);

        void setSportRecordDetail(SportDetailResponse sportDetail);

        void onRunActivitySuccess(GroupRunActivityResponse response);

        void onStepActivitySuccess(GroupStepActivityResponse response);

        /**
         * onError and onFailure have the same shape but are separate callbacks. The requestCode
         * parameter lets a single view handle reports from several requests.
         */
        void onError(int errorCode, @NonNull String errorMsg, int requestCode);

        void onFailure(int failureCode, @NonNull String failureMsg, int requestCode);
    }

    /**
     * This nested BasePresenter extends BaseContract.BasePresenter and shares its simple name, so
     * the unqualified name inside this interface refers to the nested one.
     */
    interface BasePresenter extends BaseContract.BasePresenter {

        void observeDefaultCovers(@NonNull LifecycleOwner owner);

        void observeSportRecord(@NonNull LifecycleOwner owner);

        void observeStepActivity(@NonNull LifecycleOwner owner);

        void observeRunActivity(@NonNull LifecycleOwner owner);
    }

    /**
     * MemberView and MemberPresenter form a second pair, covering the activity member list and
     * member results, and are separate from View and BasePresenter.
     */
    interface MemberView extends BaseContract.BaseView {

        void setActivityMemberList(ActivityMemberListResponse dataList);

        void setActivityMemberResults(ActivityMemberResultsResponse results);

        void onError(int errorCode, @NonNull String errorMsg, int requestCode);

        void onFailure(int failureCode, @NonNull String failureMsg, int requestCode);

    }

    interface MemberPresenter extends BaseContract.BasePresenter {

        void observeActivityMember(@NonNull LifecycleOwner owner);

        void observeActivityMemberResults(@NonNull LifecycleOwner owner);
    }
}
