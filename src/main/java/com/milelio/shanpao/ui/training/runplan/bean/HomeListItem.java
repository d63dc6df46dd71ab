/*
 * Row model for the run-plan page list: type selects the row layout, uplan_id names the plan to
 * load, and tv_name titles a settings row. Response objects are attached through setters that
 * return this, so an item can be built and filled in one chained expression. onClick is an empty
 * hook that a subclass overrides to act when its row is tapped.
 */
package com.milelio.shanpao.ui.training.runplan.bean;

import android.view.View;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.runplan.response.GetHomePageNewResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanTaskInfoResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanUserPlanListResponse;

public class HomeListItem implements SPSerializable {
    public String tv_name;
    public GetHomePageNewResponse.AccessInfo makePlanItem;
    private RunPlanTaskInfoResponse mTodayTaskInfoResponse;
    private RunPlanUserPlanListResponse mCurrentWeekTaskListResponse;
    public int type;
    /**
     * The adapter reads 0 and -1 as no plan and loads nothing by id for them.
     */
    public long uplan_id;
    private String img_url_no_plan;
    private boolean isHaveHistoryPlan;

    /**
     * Each constructor sets type and at most one other field; the rest keep Java defaults, so
     * uplan_id is 0 unless it is given.
     */
    public HomeListItem(int type, long uplan_id) {
        this.type = type;
        this.uplan_id = uplan_id;
    }

    public HomeListItem(int type, String tv_name) {
        this.type = type;
        this.tv_name = tv_name;
    }

    public HomeListItem(int type) {
        this.type = type;
    }

    public boolean isHaveHistoryPlan() {
        return isHaveHistoryPlan;
    }

    public HomeListItem setHaveHistoryPlan(boolean haveHistoryPlan) {
        isHaveHistoryPlan = haveHistoryPlan;
        return this;
    }

    public RunPlanTaskInfoResponse getmTodayTaskInfoResponse() {
        return mTodayTaskInfoResponse;
    }

    public HomeListItem setmTodayTaskInfoResponse(RunPlanTaskInfoResponse mTodayTaskInfoResponse) {
        this.mTodayTaskInfoResponse = mTodayTaskInfoResponse;
        return this;
    }

    public RunPlanUserPlanListResponse getmCurrentWeekTaskListResponse() {
        return mCurrentWeekTaskListResponse;
    }

    public HomeListItem setmCurrentWeekTaskListResponse(RunPlanUserPlanListResponse mCurrentWeekTaskListResponse) {
        this.mCurrentWeekTaskListResponse = mCurrentWeekTaskListResponse;
        return this;
    }

    public String getImg_url_no_plan() {
        return img_url_no_plan;
    }

    public HomeListItem setImg_url_no_plan(String img_url_no_plan) {
        this.img_url_no_plan = img_url_no_plan;
        return this;
    }

    /**
     * Does nothing here. The settings row calls this on click, so a tap has no effect unless a
     * subclass overrides it.
     */
    public void onClick(View v){

    }
}
