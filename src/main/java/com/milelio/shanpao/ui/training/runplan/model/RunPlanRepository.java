/*
 * Fetches run plan data: single task detail, home page, free custom plan detail, the newer home
 * data, all courses and paged tracks. Each method creates a fresh request, sets its parameters and
 * posts it into a holder on the one RunPlanViewModel this repository owns. Single task detail and
 * free custom detail both post into the same runPlanTaskDetail holder. Observers of that holder
 * therefore receive whichever of the two responses was posted last.
 */
package com.milelio.shanpao.ui.training.runplan.model;

import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.ui.training.runplan.request.FreeCustomDetailRequest;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanAllCourseRequest;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanAllTrackRequest;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanHomePageRequest;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanHomeRequest;
import com.milelio.shanpao.ui.training.runplan.request.SingleTaskDetailRequest;

public class RunPlanRepository extends SPRepository {
    private RunPlanViewModel runPlanViewModel = new RunPlanViewModel();

    public RunPlanViewModel getRunPlanViewModel(){
        return runPlanViewModel;
    }

    public void getSingleTaskDetail(long taskId) {
        SingleTaskDetailRequest singleTaskDetailRequest = new SingleTaskDetailRequest();
        singleTaskDetailRequest.taskId = taskId;
        // This is the only request in these repositories posted with postUseCacheWhenFail instead
        // of postNoCache.
        singleTaskDetailRequest.postUseCacheWhenFail(runPlanViewModel.getRunPlanTaskDetail());
    }

    public void getRunPlanHomePage() {
        RunPlanHomePageRequest homePageRequest = new RunPlanHomePageRequest();
        homePageRequest.postNoCache(runPlanViewModel.getRunPlanHomePage());
    }

    public void getFreeCustomDetail(int fplanId) {
        FreeCustomDetailRequest freeCustomDetailRequest = new FreeCustomDetailRequest();
        freeCustomDetailRequest.fplanId = fplanId;
        // This targets the same task-detail holder as getSingleTaskDetail, so the response must
        // fit RunPlanTaskInfoResponse.
        freeCustomDetailRequest.postNoCache(runPlanViewModel.getRunPlanTaskDetail());
    }

    public void getRunPlanHomeNew() {
        RunPlanHomeRequest homeRequest = new RunPlanHomeRequest();
        // This request is separate from getRunPlanHomePage, and its results go to the runPlanHome
        // holder, not runPlanHomePage.
        homeRequest.postNoCache(runPlanViewModel.getRunPlanHome());
    }

    public void getAllCourse() {
        RunPlanAllCourseRequest allCourseRequest = new RunPlanAllCourseRequest();
        allCourseRequest.postNoCache(runPlanViewModel.getAllCourse());
    }

    public void getAllTrack(int page) {
        RunPlanAllTrackRequest allTrackRequest = new RunPlanAllTrackRequest();
        // The page number is passed through unchanged, so page 3 asks the server for its third
        // page of 10 under whatever numbering the server uses.
        allTrackRequest.page = page;
        // The page size is fixed at 10 per request, and callers cannot change it.
        allTrackRequest.perpage = 10;
        allTrackRequest.postNoCache(runPlanViewModel.getAllTrack());
    }

}
