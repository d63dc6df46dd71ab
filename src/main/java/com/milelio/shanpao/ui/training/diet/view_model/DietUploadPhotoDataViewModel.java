/*
 * Holds the network live data for photo upload responses; DietRepository.uploadPhotoData posts
 * into this object, and observers reach it through the getter, since the field is never replaced.
 */
package com.milelio.shanpao.ui.training.diet.view_model;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.diet.response.DietUploadPhotoDataResponse;

/***
 * 照片上传结果 ViewModel
 */
public class DietUploadPhotoDataViewModel extends ViewModel {

    private NetworkLiveData<SPResponse<DietUploadPhotoDataResponse>> photoUploadLiveData = new NetworkLiveData<SPResponse<DietUploadPhotoDataResponse>>() {
    };

    public NetworkLiveData<SPResponse<DietUploadPhotoDataResponse>> getPhotoUploadLivedata() {
        return photoUploadLiveData;
    }
}
