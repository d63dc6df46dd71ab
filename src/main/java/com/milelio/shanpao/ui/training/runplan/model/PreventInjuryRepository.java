/*
 * Sends the injury-prevention requests: test info, recommended courses, score config for a course,
 * and score submission. Each method creates a fresh request, sets any course fields and posts it
 * with postNoCache. Results go into a holder on the one PreventInjuryViewModel this repository
 * creates. Callers get that view model from getPreventInjuryViewModel to observe results, and the
 * same instance is returned on every call.
 */
package com.milelio.shanpao.ui.training.runplan.model;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.training.runplan.bean.ScoreList;
import com.milelio.shanpao.ui.training.runplan.request.PreventInjuryRecommendListRequest;
import com.milelio.shanpao.ui.training.runplan.request.PreventInjuryTestInfoRequest;
import com.milelio.shanpao.ui.training.runplan.request.PreventInjuryTrainScoreRequest;
import com.milelio.shanpao.ui.training.runplan.request.SubmitScoreRequest;

import java.util.List;

public class PreventInjuryRepository extends SPRepository {

    private PreventInjuryViewModel preventInjuryViewModel = new PreventInjuryViewModel();

    public PreventInjuryViewModel getPreventInjuryViewModel(){
        return preventInjuryViewModel;
    }

    public void getAntiInjuryTestInfo(){
        PreventInjuryTestInfoRequest antiInjuryTestInfoRequest = new PreventInjuryTestInfoRequest();
        antiInjuryTestInfoRequest.postNoCache(preventInjuryViewModel.getAntiInjuryTestInfo());
    }

    public void getPreventInjuryRecommendList(){
        PreventInjuryRecommendListRequest recommendListRequest = new PreventInjuryRecommendListRequest();
        recommendListRequest.postNoCache(preventInjuryViewModel.getRecommendCourseList());
    }

    /**
     * Results for every courseId share the trainScore holder, so the latest posted response is
     * what observers see, whichever course it belongs to.
     */
    public void getTrainTestScoreConfig(int courseId){
        PreventInjuryTrainScoreRequest scoreRequest = new PreventInjuryTrainScoreRequest();
        scoreRequest.courseId= courseId;
        scoreRequest.postNoCache(preventInjuryViewModel.getTrainScore());
    }

    /**
     * The parameter order is the list and then courseId. The list is sent as the request's
     * actionList, tagged with courseId.
     */
    public void submitScore(List<ScoreList> list,int courseId){
        SubmitScoreRequest scoreRequest = new SubmitScoreRequest();
        scoreRequest.courseId = courseId;
        scoreRequest.actionList = list;
        scoreRequest.postNoCache(preventInjuryViewModel.getSubmitScore());
    }
}
