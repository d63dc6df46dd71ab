/*
 * Groups five holders for run plan responses: home page, task detail, newer home data, all courses
 * and all tracks. Each holder is created once per instance, and its getter always returns that
 * same object. RunPlanRepository posts request results into these holders while the UI observes
 * them.
 */
package com.milelio.shanpao.ui.training.runplan.model;

import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;

import com.milelio.shanpao.ui.training.runplan.response.RunPlanAllCourseResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanAllTrackResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomePageResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanTaskInfoResponse;

public class RunPlanViewModel {

    /**
     * The empty braces create an anonymous subclass, which keeps the SPResponse type argument in
     * the class signature despite erasure.
     */
    private NetworkLiveData<SPResponse<RunPlanHomePageResponse>> runPlanHomePage = new NetworkLiveData<SPResponse<RunPlanHomePageResponse>>() {
    };

    /**
     * This is a shared target: RunPlanRepository posts both single task detail and free custom
     * plan detail here.
     */
    private NetworkLiveData<SPResponse<RunPlanTaskInfoResponse>> runPlanTaskDetail = new NetworkLiveData<SPResponse<RunPlanTaskInfoResponse>>() {

    };

    private NetworkLiveData<SPResponse<RunPlanHomeResponse>> runPlanHome = new NetworkLiveData<SPResponse<RunPlanHomeResponse>>() {

    };

    private NetworkLiveData<SPResponse<RunPlanAllCourseResponse>> allCourse = new NetworkLiveData<SPResponse<RunPlanAllCourseResponse>>() {

    };

    /**
     * Every page requested by getAllTrack arrives in this one holder, with 10 items asked for per
     * page.
     */
    private NetworkLiveData<SPResponse<RunPlanAllTrackResponse>> allTrack = new NetworkLiveData<SPResponse<RunPlanAllTrackResponse>>() {

    };

    public NetworkLiveData<SPResponse<RunPlanHomePageResponse>> getRunPlanHomePage() {
        return runPlanHomePage;
    }

    public NetworkLiveData<SPResponse<RunPlanTaskInfoResponse>> getRunPlanTaskDetail() {
        return runPlanTaskDetail;
    }

    public NetworkLiveData<SPResponse<RunPlanHomeResponse>> getRunPlanHome() {
        return runPlanHome;
    }

    public NetworkLiveData<SPResponse<RunPlanAllCourseResponse>> getAllCourse() {
        return allCourse;
    }

    public NetworkLiveData<SPResponse<RunPlanAllTrackResponse>> getAllTrack() {
        return allTrack;
    }
}
