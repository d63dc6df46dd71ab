/*
 * Static entry points into the run-plan feature: each method opens a run-plan screen, builds an
 * Intent or Fragment for one, creates the tired dialog, or hands a callback or request to
 * RunPlanRequest. Most methods forward straight to a static launcher or factory on the target
 * class, while the home-page and assess-recommend methods build the Intent, Fragment or argument
 * Bundle themselves. No state is held here, and callbacks passed in are handed on to
 * RunPlanRequest without being kept.
 */
package com.milelio.shanpao.ui.training.runplan.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.galvitro.pro.PlaylistItem;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.activity.UriParserHelper;
import com.milelio.shanpao.ui.community.post.activity.RunPlanWebViewActivity;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.runplan.activity.FreeCustomHomeActivity;
import com.milelio.shanpao.ui.training.runplan.activity.PreventInjuryTestActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanCompleteActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanCurrWeekTaskActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanPlanInfoActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunplanTaskShareActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.callback.PlanTitleCallback;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.callback.RunPlanStatusCallback;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.widget.RunPlanTiredDialog;
import com.milelio.shanpao.ui.training.runplan.fragment.RunAssessRecommendFragment;
import com.milelio.shanpao.ui.training.runplan.fragment.RunPlanHomeFragment;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;

/**
 * 跑步计划中经常会调的类
 *
 */

public class RunPlanFunctionBridge {

	/** 此方法用于跳转到计划首页 */
	public static void toRunPlanHomeFragment(Context context) {
		// Sets the UriParserHelper flag first, then starts the same HomeActivity intent that
		// getRunPlanHomeFragmentIntent returns; callers that only take that intent and start it
		// themselves do not get the flag set.
		UriParserHelper.setNeedJump2RunPlanHome();
		context.startActivity(getRunPlanHomeFragmentIntent(context));
	}

	/** 此方法用于启动首页 */
	public static Intent getRunPlanHomeFragmentIntent(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		// The notify_type extra of 3 is the only thing that sets this intent apart from a plain
		// HomeActivity launch.
		intent.putExtra("notify_type", 3);
		return intent;
	}

	/** 此方法用于获得计划首页Fragment */
	public static Fragment getRunPlanHomeFragment() {
		// A new fragment with no arguments is made on every call; nothing is cached or reused.
		Fragment fragment = new RunPlanHomeFragment();
		return fragment;
	}

	/** 此方法用于跳转到计划详情页面 */
	public static void toRunPlanPlanInfoActivity(Context context, long uplan_id, boolean isNewPlan) {
		RunPlanPlanInfoActivity.launchActivity(context, uplan_id, isNewPlan);
	}

	/** 此方法用于获得计划详情页面Intent */
	public static Intent getPlanInfoActivityIntent(Context context, long uplan_id, boolean isNewPlan) {
		// The to* methods start a screen directly, while the get*Intent counterparts return the
		// intent so the caller can start it, add flags or wrap it.
		return RunPlanPlanInfoActivity.getPlanInfoActivityIntent(context, uplan_id, isNewPlan);
	}

	/** 此方法用于跳转到任务详情页面 */
	public static void toRunPlanTaskInfoActivity(Context context, long utask_id, long uplan_id) {
		RunPlanTaskInfoActivity.launchActivity(context, utask_id, uplan_id);
	}

	/** 此方法用于跳转到任务详情页面 */
	public static void toRunPlanTaskInfoActivity(Context context, long utask_id, long uplan_id, String from) {
		// Same as the three-argument version, but also passes the from string through to the
		// task-info launcher.
		RunPlanTaskInfoActivity.launchActivity(context, utask_id, uplan_id, from);
	}

	/** 此方法用于获得任务详情页面Intent */
	public static Intent getTaskInfoActivityIntent(Context context, long utask_id, long uplan_id) {
		return RunPlanTaskInfoActivity.getTaskInfoActivityIntent(context, utask_id, uplan_id);
	}

	/** 此方法用于跳转到计划完成页面 */
	public static void toRunPlanCompleteShareActivity(Context context, String shareJson) {
		RunPlanCompleteActivity.launchActivity(context, shareJson);
	}


	/** 此方法用于获得感觉太累Dialog */
	public static RunPlanTiredDialog getTiredDialog(Activity context, RunPlanTiredDialog.OnChooseCallback mCallback) {
		return RunPlanTiredDialog.getDialog(context, mCallback);
	}

	/** 此方法用于设置用户跑步计划状态的回调 */
	public static void setRunPlanStatusCallback(RunPlanStatusCallback callback) {
		// Registration goes to RunPlanRequest; this class keeps no reference to the callback.
		RunPlanRequest.setRunPlanHaveCallback(callback);
	}

	/** 此方法用于设置用户跑步计划title的回调 */
	public static void getPlanTitleByMotionId(long motion_id, PlanTitleCallback callback) {
		// Despite the get prefix this returns nothing: the motion id and callback are handed to
		// RunPlanRequest, so any title can only come back through the callback.
		RunPlanRequest.setPlanTitleCallback(motion_id, callback);
	}

	/** 此方法用于获得设置目标页面RunAssessRecommandFragment */
	public static Fragment getRunAssessRecommandFragment(int runGrade, long mark, int targetId) {
		Fragment fragment = new RunAssessRecommendFragment();
		// The keys must match what RunAssessRecommendFragment reads from its arguments; for
		// example runGrade 3, mark 120 and targetId 5 become run_assess_run_grade=3,
		// run_assess_mark=120 and run_assess_target_id=5.
		Bundle mbundle = new Bundle();
		mbundle.putInt("run_assess_run_grade", runGrade);
		mbundle.putLong("run_assess_mark", mark);
		mbundle.putInt("run_assess_target_id", targetId);
		fragment.setArguments(mbundle);
		return fragment;
	}

	/** 此方法用于获得设置目标页面RunAssessRecommandFragment */
	public static Fragment getRunAssessRecommandFragment(Bundle bundle) {
		// The caller's bundle is attached as it is, so the caller must supply the same
		// run_assess_* keys that the other overload writes.
		Fragment fragment = new RunAssessRecommendFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/** 此方法用于打开WebView */
	public static void launchRunPlanWebViewActivity(Context context, String url) {
		RunPlanWebViewActivity.launchActivity(context, url);
	}

	/**
	 *
	 * 加入计划
	 */
	public static void postJoinPlan(long planId, long uplanId, long period, ResCallBack<PlaylistItem> resCallBack) {
		RunPlanRequest.postJoinPlan(planId, uplanId, period, resCallBack);
		// The CPA report with value 1 is made right after postJoinPlan returns, not from inside
		// resCallBack, so it does not wait for the request's result.
		CpaHelper.comuPlan(1);

	}


	/** 此方法用于打开任务分享页面 */
	public static void toTaskShareActivity(Activity activity, int requestCode) {
		RunplanTaskShareActivity.launch(activity, requestCode);
	}

	/** 此方法用于打开停跑测试页面 */
	public static void toPreventInjuryTestActivity(Context context) {
		PreventInjuryTestActivity.launchActivity(context);
	}

	/** 打开周任务总览页面 */
	public static void toCurWeekTaskActivity(Context context) {
		RunPlanCurrWeekTaskActivity.launchActivity(context);
	}

	/** 打开自由定制页面 */
	public static void toFreeCustomActivity(Context context) {
		FreeCustomHomeActivity.launchActivity(context);
	}

}
