/*
 * Declares the presenter and view contract for the company circle hall. The presenter attaches
 * observers for the user's own circles and for the full circle list, bound to a LifecycleOwner.
 * The view receives either result or one of two kinds of error.
 */
package com.milelio.shanpao.ui.groups.company.contract;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

import cn.zendarel.library.base.arch.BaseContract;

import com.milelio.shanpao.ui.groups.company.hall.CompanyHallResponse;
import com.milelio.shanpao.ui.groups.company.model.network.response.CompanyHallMyCircleResponse;

/**
 * Describe：企业圈协议接口
 */
public class CompanyContract implements BaseContract {


    public interface BasePresenter extends BaseContract.BasePresenter {

        /**
         * Takes the owner whose lifecycle the observation follows; CompanyHallActivity passes
         * itself.
         */
        void observeMyCompany(@NonNull LifecycleOwner owner);

        void observeAllCompany(@NonNull LifecycleOwner owner);
    }

    public interface View extends BaseContract.BaseView {

        void setMyCompany(CompanyHallMyCircleResponse response);

        void setAllCompany(CompanyHallResponse response);

        /**
         * bean接口返回数据
         */
        void onErrorCode(int failCode, String responseString, int type);

        /**
         * http接口返回数据
         */
        void onFailure(int statusCode, String responseString, int type);
    }
}
