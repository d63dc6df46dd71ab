/*
 * Holds the network live data for custom food list responses; DietRepository.getDietCustomFoodList
 * posts its request into this same object, and callers observe it through the getter.
 */
package com.milelio.shanpao.ui.training.diet.view_model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.diet.response.MyCustomFoodListResponse;

/***
 * 我的自定义食物 ViewModel
 */
public class DietMyCustomFoodListViewModel extends ViewModel {

    private NetworkLiveData<SPResponse<MyCustomFoodListResponse>> myCustomFoodList = new NetworkLiveData<SPResponse<MyCustomFoodListResponse>>() {
    };

    public NetworkLiveData<SPResponse<MyCustomFoodListResponse>> getMyCustomFoodListData() {
        return myCustomFoodList;
    }
}
