/*
 * MVP contract for a group home screen. The view receives group detail, the user's groups, group
 * activities and today's activity, plus error and failure callbacks. The presenter has one observe
 * method for each of these kinds of data, and each takes a non-null LifecycleOwner.
 */
package com.milelio.shanpao.ui.groups.group.contract;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupActivityResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupHomeResponse;
import com.milelio.shanpao.ui.groups.group.model.network.response.GroupTodayActiveResponse;

public interface GroupHomeContract extends BaseContract {

    interface View extends BaseContract.BaseView {

        void setGroupDetail(GroupHomeResponse response);

        void setMyGroup(CompanyHallMyCircleResponse myCircleResponse);

        void setGroupActivity(GroupActivityResponse response);

        void setGroupLiveness(GroupTodayActiveResponse todayActiveResponse);

        void onError(int errorCode, @NonNull String errorMsg, int requestCode);

        void onFailure(int failureCode, @NonNull String failureMsg, int requestCode);
    }

    /**
     * The nested BasePresenter extends BaseContract.BasePresenter and shares its simple name, so
     * unqualified uses of that name inside this interface mean the nested one.
     */
    interface BasePresenter extends BaseContract.BasePresenter {

        void observeGroupDetail(@NonNull LifecycleOwner owner);

        void observeGroupActivity(@NonNull LifecycleOwner owner);

        void observeGroupLiveness(@NonNull LifecycleOwner owner);

        void observeMyGroup(@NonNull LifecycleOwner owner);
    }
}
