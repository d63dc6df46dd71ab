/*
 * Holds the network live data for diet plan detail responses; DietRepository.getDietPlanDetailData
 * posts into this object, and observers reach it through the getter, since the field is never
 * replaced.
 */
package com.milelio.shanpao.ui.training.diet.view_model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.diet.response.DietPlanDetailResponse;

/***
 * 饮食计划详情 ViewModel
 *
 */
public class DietPlanDetailViewModel extends ViewModel {

    private NetworkLiveData<SPResponse<DietPlanDetailResponse>> dietPlanDetailLiveData = new NetworkLiveData<SPResponse<DietPlanDetailResponse>>() {
    };

    public NetworkLiveData<SPResponse<DietPlanDetailResponse>> getDietPlanDetailLiveData() {
        return dietPlanDetailLiveData;
    }


}
