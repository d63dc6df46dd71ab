/*
 * Defines the presenter and view roles for the circle screen. The presenter attaches
 * lifecycle-bound observers for five kinds of data, and the view receives each decoded response
 * through a matching setter. Every view callback has an empty default body, so an implementing
 * view overrides only the results it shows and ignores the rest, including errors and failures.
 */
package com.milelio.shanpao.ui.community.association.contract;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.community.association.model.net.OfficialGroupResponse;
import com.milelio.shanpao.ui.groups.company.CompanyActivitiesResponse;
import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

public interface CircleContract extends BaseContract {

    interface BasePresenter extends BaseContract.BasePresenter {

        void observeMyCluster(@NonNull LifecycleOwner owner);

        void observeRecommendRunGroup(@NonNull LifecycleOwner owner);

        void observeOfficialGroup(@NonNull LifecycleOwner owner);

        void observeRecommendCompany(@NonNull LifecycleOwner owner);

        void observeCompanyActivities(@NonNull LifecycleOwner owner);
    }

    interface View extends BaseContract.BaseView {

        default void setMyCluster(CompanyHallMyCircleResponse response) {

        }

        default void setRecommendRunGroup(CompanyHallResponse response) {

        }

        default void setOfficialGroup(OfficialGroupResponse response) {

        }

        default void setRecommendCompany(CompanyHallResponse response) {

        }

        default void setClusterActivities(CompanyActivitiesResponse response) {

        }

        /**
         * Unlike the other setters, search results have no matching observe method in
         * BasePresenter.
         */
        default void setSearchClusters(CompanyHallResponse response) {

        }

        /**
         * onError carries a request code and onFailure carries a failure code, so a view can tell
         * which call went wrong.
         */
        default void onError(int requestCode, @NonNull String errorMsg) {

        }

        default void onFailure(int failCode, @NonNull String errorMsg) {

        }
    }
}
