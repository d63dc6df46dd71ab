/*
 * Shows the running plan's task for today and the current week's tasks as one list, with links to
 * the full plan and to its settings. Loading is a chain of three requests: the home page, then
 * today's task info, then the week plan info. Each result is attached to the shared mPlanHomeInfo
 * before the list is rebuilt. mNextDialogType picks which loading dialog the next chain shows and
 * is reset when any request ends. Bus events close the screen after a plan is deleted, and reload
 * the list from the top when a refresh event arrives.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.training.runplan.RunPlanBus.RunPlanDeletePlanEvent;
import com.milelio.shanpao.ui.training.runplan.RunPlanBus.RunPlanRefreshEvent;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanTaskPageAdapter;
import com.milelio.shanpao.ui.training.runplan.bean.HomeListItem;
import com.milelio.shanpao.ui.training.runplan.dialog.RunPlanAdjustDialog;
import com.milelio.shanpao.ui.training.runplan.dialog.RunPlanAdjustLoadingDialog;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomePageResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanTaskInfoResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanUserPlanListResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划进行中查看给本周或者今天任务
 */

public class RunPlanCurrWeekTaskActivity extends SPBaseActivity {

    private RecyclerView mRecyclerView;
    private NetworkAnomalyLayout mNalView;
    /**
     * Rebuilt from scratch on every load and then handed to the adapter through replaceAll.
     */
    private List<HomeListItem> mListItems = new ArrayList<>();
    private RunPlanTaskPageAdapter mAdapter;
    private String mBackgroundImg;
    /**
     * A value of 0 shows the pending dialog and 1 shows the plan adjust loading dialog. It is set
     * to 1 only after an adjust choice and is reset to 0 in dismissDialog.
     */
    private int mNextDialogType = 0;
    /**
     * Shared by the request chain; the later requests attach today's task and the week list to
     * this object.
     */
    private RunPlanHomePageResponse mPlanHomeInfo;
    /**
     * Derived from history_status == 1 and forwarded to the settings screen.
     */
    private boolean isHaveHistoryPlan;

    /**
     * 跳转到本周任务页面
     *
     * @param context
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, RunPlanCurrWeekTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.runplan_task_detail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_recyclerview);
        // Checking first prevents a second registration if onCreate runs on an already registered
        // instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mNalView = findViewById(R.id.nal);
    }

    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RunPlanTaskPageAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Refresh restarts the whole three request chain, not just the step that failed.
        mNalView.setOnClickRefreshListener(this::getPlanStatus);

        getPlanStatus();
    }

    private void onRequestStart() {
        // Any other value starts the request without a loading dialog.
        switch (mNextDialogType) {
            case 0: {
                showPendingDialog();
                break;
            }
            case 1: {
                showAdjustPlanLoadingDialog();
                break;
            }
        }
    }

    private void onRequestFailure(String errorString) {
        dismissDialog();
        ToastUtils.show(errorString);
        // The anomaly page is shown with fixed arguments, not with the server status code.
        mNalView.showNetworkAnomaly2(1, 1, null);
    }

    private void onRequestSuccess() {
        dismissDialog();
        // A nonzero plan_status may prompt an adjustment; picking adjust_type 0 reloads the chain
        // under the adjust loading dialog.
        if (mPlanHomeInfo.plan_status != 0) {
            RunPlanAdjustDialog.showAdjustToastIfNeed(this, adjust_type -> {
                if (adjust_type == 0) {
                    mNextDialogType = 1;
                    getPlanStatus();
                }
            });
        }
    }

    private void showAdjustPlanLoadingDialog() {
        RunPlanAdjustLoadingDialog.getDialog(this).show();
    }

    /**
     * Runs on every success or failure: it closes both dialog kinds, resets the dialog type to 0
     * and clears any earlier anomaly page.
     */
    private void dismissDialog() {
        dismissPendingDialog();
        mNextDialogType = 0;
        mNalView.hideAnomalyPage();
        RunPlanAdjustLoadingDialog.dismiss();
    }

    private void getPlanStatus() {
        onRequestStart();
        Request.post(this, RunPlanRequest.getHomePage(), new ResCallBack<RunPlanHomePageResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                onRequestFailure(responseString);
            }

            @Override
            public void onSuccess(RunPlanHomePageResponse response, String responseString) {
                // The dialog from onRequestStart stays open here, because only the end of the
                // chain or a failure dismisses it.
                mPlanHomeInfo = response;
                isHaveHistoryPlan = response.history_status == 1;
                initItems();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                onRequestFailure(Codes.GetCode(code));
            }
        });
    }

    private void getTodayTaskInfo() {
        Request.post(this, RunPlanRequest.getTaskInfo(mPlanHomeInfo.uplan_id, null), new ResCallBack<RunPlanTaskInfoResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                onRequestFailure(responseString);
            }

            @Override
            public void onSuccess(RunPlanTaskInfoResponse runPlanTaskInfoResponse, String responseString) {
                // Today's task is stored before the week request runs, because initPlanItems reads
                // both.
                mPlanHomeInfo.mTodayTaskInfoResponse = runPlanTaskInfoResponse;
                getOverviewDetail();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                onRequestFailure(Codes.GetCode(code));
            }
        }, true);
    }

    public void getOverviewDetail() {
        Request.post(this, RunPlanRequest.getPlanInfo(mPlanHomeInfo.uplan_id, 0, 1), new ResCallBack<RunPlanUserPlanListResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                onRequestFailure(responseString);
            }

            @Override
            public void onSuccess(RunPlanUserPlanListResponse response, String responseString) {
                mPlanHomeInfo.mCurrentWeekTaskListResponse = response;
                // The list is filled before the adjust prompt, so the refreshed tasks are already
                // visible behind it.
                initPlanItems();
                onRequestSuccess();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                onRequestFailure(Codes.GetCode(code));
            }
        });
    }

    private void initItems() {
        // The old items are dropped here, but the adapter keeps showing them until initPlanItems
        // calls replaceAll.
        mListItems.clear();
        getTodayTaskInfo();
    }

    private void initPlanItems() {

        mListItems.clear();
        // Six items are added in a fixed order; the two type 4 entries are anonymous subclasses
        // whose onClick opens the full plan or the settings screen.
        mListItems.add(new HomeListItem(2, mPlanHomeInfo.uplan_id).setmTodayTaskInfoResponse(mPlanHomeInfo.mTodayTaskInfoResponse));
        mListItems.add(new HomeListItem(3, mPlanHomeInfo.uplan_id).setmCurrentWeekTaskListResponse(mPlanHomeInfo.mCurrentWeekTaskListResponse));
        mListItems.add(new HomeListItem(5));
        mListItems.add(new HomeListItem(4, SportUtils.toString(R.string.runplan_look_all_plan)) {
            @Override
            public void onClick(View v) {
                RunPlanPlanInfoActivity.launchActivity(RunPlanCurrWeekTaskActivity.this, mPlanHomeInfo.uplan_id);
            }
        });
        mListItems.add(new HomeListItem(6));
        String settingStr;
        // The plain plan setting label is used only when both singleTaskType and freeCustomPlanId
        // are 0; any other case gets the training setting label.
        if (mPlanHomeInfo.mTodayTaskInfoResponse.singleTaskType == 0 && mPlanHomeInfo.mTodayTaskInfoResponse.freeCustomPlanId == 0) {
            settingStr = SportUtils.toString(R.string.runplan_plan_setting);
        } else {
            settingStr = SportUtils.toString(R.string.runplan_plan_train_setting);
        }
        mListItems.add(new HomeListItem(4, settingStr) {
            @Override
            public void onClick(View v) {
                // Progress is computed when the row is clicked, so it reflects the latest loaded
                // week response.
                String string = getRunplanProgress();
                RunPlanPlanSettingActivity.launchActivity(RunPlanCurrWeekTaskActivity.this, mPlanHomeInfo.uplan_id, isHaveHistoryPlan,string);
            }
        });
        mAdapter.replaceAll(mListItems);
    }

    private String getRunplanProgress() {
        if (mPlanHomeInfo.mCurrentWeekTaskListResponse != null) {
            // For example, 3 of 20 days gives 3 * 100 / 20 = 15 and returns "15%"; the float
            // result is truncated by the cast, and a result of 0 or a missing response returns an
            // empty string.
            int num = (int) (mPlanHomeInfo.mCurrentWeekTaskListResponse.curDays * 100.0F / mPlanHomeInfo.mCurrentWeekTaskListResponse.totalDays);
            if (num > 0){
                return num + "%";
            }
        }
        return "";
    }

    public void onEventMainThread(RunPlanDeletePlanEvent event) {
        finish();
    }

    public void onEventMainThread(RunPlanRefreshEvent event) {
        // The null check skips the reload if the views have not been bound yet.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            getPlanStatus();
        }
    }

}
