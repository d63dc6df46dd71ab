/*
 * Holds the two NetworkLiveData streams that CommunityRepository posts into: follow-list responses
 * and new-user recommendation responses, each wrapped in SPResponse. It only exposes them; the
 * requests are built and sent in the repository.
 */
package com.milelio.shanpao.ui.community.follow.tool;

import android.arch.lifecycle.ViewModel;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.community.bean.ComuNewUserRecommendResponse;
import com.milelio.shanpao.ui.community.follow.tool.model.network.response.ComuFollowResponse;

public class CommunityViewModel extends ViewModel {
    /**
     * The empty braces make an anonymous subclass, so the full generic type stays readable at
     * runtime through getGenericSuperclass.
     */
    private NetworkLiveData<SPResponse<ComuFollowResponse>> mObservableComuFollow = new NetworkLiveData<SPResponse<ComuFollowResponse>>() {
    };
    private NetworkLiveData<SPResponse<ComuNewUserRecommendResponse>> mObservableNewUserRecommend = new NetworkLiveData<SPResponse<ComuNewUserRecommendResponse>>() {
    };

    /**
     * Package-private, so only classes in this package, such as CommunityRepository, can create
     * it.
     */
    CommunityViewModel() {
    }

    public NetworkLiveData<SPResponse<ComuFollowResponse>> getObservableComuFollow() {
        return mObservableComuFollow;
    }

    public NetworkLiveData<SPResponse<ComuNewUserRecommendResponse>> getObservableNewUserRecommend() {
        return mObservableNewUserRecommend;
    }
}
