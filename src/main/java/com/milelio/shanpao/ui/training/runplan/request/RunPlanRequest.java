/*
 * Builds run-plan API requests as SpRequest objects, each headed with the runPlan command and an
 * operation name and then filled with key-value parameters. Most methods only return the request
 * for the caller to send. setRunPlanHaveCallback, setPlanTitleCallback and postJoinPlan also post
 * it through Request.post with the application instance. The two callback methods turn the network
 * outcome into calls on small callback interfaces and fold transport failures and error codes into
 * one failure path.
 */
package com.milelio.shanpao.ui.training.runplan.request;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.galvitro.pro.PlaylistItem;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.callback.PlanTitleCallback;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.callback.RunPlanStatusCallback;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomePageResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanPlanTitleResponse;

public class RunPlanRequest implements SPSerializable {

    /**
     * Command head passed to addHead by every builder in this class; the methods differ only in
     * operation name and parameters.
     */
    public static final String RUNPLAN_CMD = "runPlan";

    public static SpRequest getHomePage() {
        // today is the device clock in epoch milliseconds at call time.
        SpRequest mRequest = new SpRequest().addHead(RUNPLAN_CMD, "homePage").add("today", System.currentTimeMillis());

        return mRequest;
    }

    /**
     * isAllWeek is sent under the key total and needOverview under overview, both as ints passed
     * through unchanged.
     */
    public static SpRequest getPlanInfo(long uplan_id, int isAllWeek, int needOverview) {
        SpRequest mRequest = new SpRequest().addHead(RUNPLAN_CMD, "userPlanList").add("today", System.currentTimeMillis()).add("uplan_id", uplan_id).add("total", isAllWeek).add("overview", needOverview);
        return mRequest;
    }

    /**
     * Shorthand for the two-argument form with operation fixed at 0.
     */
    public static SpRequest getStopPlan(long uplan_id) {
        return getStopPlan(uplan_id, 0);
    }

    public static SpRequest getStopPlan(long uplan_id, int operation) {
        return new SpRequest().addHead(RUNPLAN_CMD, "stopPlan").add("uplan_id", uplan_id).add("operation", operation);
    }

    /**
     * utask_id is optional: null, zero or a negative value leaves the key out, so the request then
     * names only the plan and today.
     */
    public static SpRequest getTaskInfo(long uplan_id, @Nullable Long utask_id) {
        SpRequest mRequest = new SpRequest().addHead(RUNPLAN_CMD, "taskInfo").add("today", System.currentTimeMillis()).add("uplan_id", uplan_id);
        // The null check runs first, so unboxing the Long for the comparison cannot throw.
        if (utask_id != null && utask_id > 0) {
            mRequest.add("utask_id", utask_id);
        }
        return mRequest;
    }

    /**
     * Page size is fixed at 20 per page; only the page number varies.
     */
    public static SpRequest getHistoryPlans(int page) {
        return new SpRequest().addHead(RUNPLAN_CMD, "historyPlans").add("page", page).add("perpage", 20);
    }

    public static SpRequest getPlanShare(long uplan_id) {
        return new SpRequest().addHead(RUNPLAN_CMD, "historyInfo").add("uplan_id", uplan_id);
    }

    public static SpRequest getAdjustToast() {
        return new SpRequest().addHead(RUNPLAN_CMD, "adjustToast");
    }

    public static SpRequest getAdjustPlan(long uplan_id, long adjust_id, int adjustment) {
        return new SpRequest().addHead(RUNPLAN_CMD, "adjustPlan").add("uplan_id", uplan_id).add("adjust_id", adjust_id).add("adjustment", adjustment);
    }

    /**
     * Posts the home-page request and reports whether a plan exists: a non-zero plan_status calls
     * onHavePlan, zero calls onNoPlan, both with the response task_id, and failures and error
     * codes both call onFailure. A null callback is tolerated on every path.
     */
    public static void setRunPlanHaveCallback(final RunPlanStatusCallback callback) {
        Request.post(ShanPaoApplication.getInstance(), getHomePage(), new ResCallBack<RunPlanHomePageResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(RunPlanHomePageResponse response, String responseString) {
                // A successful call with a null response reaches no callback at all, so the caller
                // hears nothing in that case.
                if (response != null) {
                    if (response.plan_status != 0 && callback != null) {
                        callback.onHavePlan(response.task_id);
                        return;
                    } else if (callback != null) {
                        callback.onNoPlan(response.task_id);
                    }
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public static SpRequest getRIMRemindStatus() {
        return new SpRequest().addHead(RUNPLAN_CMD, "selectHistory");
    }

    public static SpRequest getSaveRemindTime(long push_time, long status) {
        return new SpRequest().addHead(RUNPLAN_CMD, "savePushTime").add("push_time", push_time).add("status", status);
    }

    public static SpRequest getPlanTitleByMotionID(long motion_id) {
        return new SpRequest().addHead(RUNPLAN_CMD, "runPlanMotionShare").add("motion_id", motion_id);
    }

    /**
     * Looks up the plan name linked to a motion and maps the outcome onto PlanTitleCallback.
     */
    public static void setPlanTitleCallback(long motion_id, final PlanTitleCallback callback) {
        // Ids of zero or below never reach the network: onFailure fires at once and the method
        // returns.
        if (motion_id <= 0) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        Request.post(ShanPaoApplication.getInstance(), getPlanTitleByMotionID(motion_id), new ResCallBack<RunPlanPlanTitleResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(RunPlanPlanTitleResponse response, String responseString) {
                // TextUtils.isEmpty is true for null or zero-length text, so a null response or a
                // blank plan_name both end in onNoPlanTitle rather than onFailure.
                if (callback != null && response != null && !TextUtils.isEmpty(response.plan_name)) {
                    callback.onHavePlanTitle(response.plan_name);
                } else if (callback != null) {
                    callback.onNoPlanTitle();
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public static SpRequest getPlanInfoShareDetail() {
        return new SpRequest().addHead(RUNPLAN_CMD, "runPlanDetailLinkShare");
    }

    public static SpRequest getRecommendRunPlan(int runGrade, long mark, int targetId, int sex) {

        SpRequest spRequest = new SpRequest().addHead(RUNPLAN_CMD, "reTrainProgram");
        spRequest.add("run_grade", runGrade);
        spRequest.add("mark", mark);
        spRequest.add("target_id", targetId);
        spRequest.add("sex", sex);
        return spRequest;

    }



    /**
     * The request shape depends on whether the user already holds a plan. For example, planId 7,
     * uplanId 0 and period 4 send period 4, plan_id 7, plan_status 0 and uplan_id 0 with no
     * operation key, while uplanId 12 sends plan_status 1, operation 0 and uplan_id 12.
     */
    public static SpRequest getJoinPlan(long planId, long uplanId, long period) {
        SpRequest request = new SpRequest().addHead(RUNPLAN_CMD, "stopAndInsertPlan");
        request.add("period", period);
        request.add("plan_id", planId);
        // Only a positive uplanId counts as an existing plan; zero and negative values both take
        // the no-plan branch and send uplan_id 0.
        if (uplanId > 0) {
            //有其他计划时
            request.add("plan_status", 1);
            request.add("operation", 0);
            request.add("uplan_id", uplanId);
        } else {
            //无其他计划时
            request.add("plan_status", 0);
            request.add("uplan_id", 0);
        }
        return request;
    }

    /**
     * Sends getJoinPlan's request at once; the caller's callback receives the outcome typed as
     * PlaylistItem, with no handling added here.
     */
    public static void postJoinPlan(long planId, long uplanId, long period, ResCallBack<PlaylistItem> resCallBack) {
        Request.post(ShanPaoApplication.getInstance(), getJoinPlan(planId, uplanId, period), resCallBack);
    }

    public static SpRequest getRecommendPlanInfo(long planId, long period) {
        return new SpRequest().addHead(RUNPLAN_CMD, "getRunPlanRunForceList").add("plan_id", planId).add("period", period);
    }

    public static SpRequest getRecommendTaskInfo(long planId, long ptaskId) {
        return new SpRequest().addHead(RUNPLAN_CMD, "getRunForceTaskInfo").add("plan_id", planId).add("ptask_id", ptaskId);
    }
}
