/*
 * Keeps four observable holders, one for each injury-prevention response: test info, recommended
 * course list, training score config and submission result. Each holder is created once per
 * instance, and its getter always returns that same object. PreventInjuryRepository posts into
 * them while screens observe them.
 */
package com.milelio.shanpao.ui.training.runplan.model;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryRecommendListResponse;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTestInfoResponse;
import com.milelio.shanpao.ui.training.runplan.response.PreventInjuryTrainScoreResponse;
import com.milelio.shanpao.ui.training.runplan.response.SubmitScoreResponse;

public class PreventInjuryViewModel {

    /**
     * The empty braces make an anonymous subclass, so the SPResponse type argument stays readable
     * from the class at runtime.
     */
    private NetworkLiveData<SPResponse<PreventInjuryTestInfoResponse>> antiInjuryTestInfo = new NetworkLiveData<SPResponse<PreventInjuryTestInfoResponse>>() {
    };

    private NetworkLiveData<SPResponse<PreventInjuryRecommendListResponse>> recommendCourse = new NetworkLiveData<SPResponse<PreventInjuryRecommendListResponse>>() {
    };

    private NetworkLiveData<SPResponse<PreventInjuryTrainScoreResponse>> trainScore = new NetworkLiveData<SPResponse<PreventInjuryTrainScoreResponse>>() {
    };

    /**
     * Submission results arrive here rather than through a callback, unlike the save flow in
     * FreeCustomRepository.
     */
    private NetworkLiveData<SPResponse<SubmitScoreResponse>> submitScore = new NetworkLiveData<SPResponse<SubmitScoreResponse>>() {
    };

    public NetworkLiveData<SPResponse<PreventInjuryTestInfoResponse>> getAntiInjuryTestInfo() {
        return antiInjuryTestInfo;
    }

    /**
     * The getter is named for a list, but the field behind it is recommendCourse.
     */
    public NetworkLiveData<SPResponse<PreventInjuryRecommendListResponse>> getRecommendCourseList(){
        return recommendCourse;
    }

    public NetworkLiveData<SPResponse<PreventInjuryTrainScoreResponse>> getTrainScore(){
        return trainScore;
    }

    public NetworkLiveData<SPResponse<SubmitScoreResponse>> getSubmitScore(){
        return submitScore;
    }
}
