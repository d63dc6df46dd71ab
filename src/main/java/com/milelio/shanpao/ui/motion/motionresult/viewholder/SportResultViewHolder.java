/*
 * Holds one NetworkLiveData for the sport detail response, created in the constructor and returned
 * by getSportResultData, so every caller gets the same instance.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.motion.bean.response.SportDetailResponse;

public class SportResultViewHolder {

    private NetworkLiveData<SPResponse<SportDetailResponse>> mSportResultData;

    public SportResultViewHolder(){
        mSportResultData = new NetworkLiveData<SPResponse<SportDetailResponse>>(){};
    }

    public NetworkLiveData<SPResponse<SportDetailResponse>> getSportResultData(){
        return mSportResultData;
    }
}
