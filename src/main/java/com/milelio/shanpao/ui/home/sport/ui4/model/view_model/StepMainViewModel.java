/*
 * Step feature data layer: three LiveData targets, for the rank list, the favor list and praise
 * results, plus one method per request that fills them. Each method builds a fresh request and
 * posts it with postUseCacheWhenFail into the matching LiveData. Callers observe a getter and then
 * call the method; results never come back as return values.
 */
package com.milelio.shanpao.ui.home.sport.ui4.model.view_model;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.PraiseResultModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepFavorListModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.step_model.StepRankListModel;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetStepRankFavorRequest;
import com.milelio.shanpao.ui.home.sport.ui4.request.GetStepRankRequest;
import com.milelio.shanpao.ui.home.sport.ui4.request.StepPraiseRequest;

/**
 * 步数功能的ViewModel
 */
public class StepMainViewModel {

    /**
     * Public page size. getStepRankList sends only the page number, not this count.
     */
    public static final int PAGE_COUNT = 20;

    private NetworkLiveData<SPResponse<StepRankListModel>> mStepRankListLiveData =
            new NetworkLiveData<SPResponse<StepRankListModel>>() {
            };

    private NetworkLiveData<SPResponse<StepFavorListModel>> mStepFavorListLiveData =
            new NetworkLiveData<SPResponse<StepFavorListModel>>() {
            };

    private NetworkLiveData<SPResponse<PraiseResultModel>>
            mPraiseResultLiveData = new NetworkLiveData<SPResponse<PraiseResultModel>>() {
            };

    public NetworkLiveData<SPResponse<StepRankListModel>> getStepRankListLiveData() {
        return mStepRankListLiveData;
    }

    public NetworkLiveData<SPResponse<StepFavorListModel>> getStepFavorListLiveData() {
        return mStepFavorListLiveData;
    }

    public NetworkLiveData<SPResponse<PraiseResultModel>> getPraiseResultLiveData() {
        return mPraiseResultLiveData;
    }

    /**
     * 发起请求后会从mStepRankListLiveData中获取结果
     *
     * @param page page
     */
    public void getStepRankList(int page) {
        // Every page writes to the same LiveData, so results for different pages arrive through
        // one observer.
        GetStepRankRequest request = new GetStepRankRequest(page);
        request.postUseCacheWhenFail(mStepRankListLiveData);
    }

    /**
     * 获取点赞列表
     *
     * @param userId   用户id
     * @param recordId 记录id
     */
    public void getStepFavorList(long userId, long recordId) {
        // Both ids are sent together, and the result fills mStepFavorListLiveData as a
        // StepFavorListModel.
        GetStepRankFavorRequest request = new GetStepRankFavorRequest(userId, recordId);
        request.postUseCacheWhenFail(mStepFavorListLiveData);
    }

    /**
     * 打赏好友
     *
     * @param rankId rankId
     */
    public void praisePeople(long rankId) {
        // The response comes back as a PraiseResultModel, whose recordId is read from the rank_id
        // key.
        StepPraiseRequest request = new StepPraiseRequest(rankId);
        request.postUseCacheWhenFail(mPraiseResultLiveData);
    }
}
