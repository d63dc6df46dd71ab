/*
 * Shows the current week of a run plan: the training days and minutes done out of their totals,
 * the week counter, and a list of that week's tasks shown through RunPlanHomeTaskAdapter.
 * getOverviewDetail posts a plan-info request for one plan id and reports progress to an optional
 * callback. On success it passes the response to setCurrentWeekData, which can also be called
 * directly with data that is already loaded. The task rows come from the first entry of
 * response.list, merged with break tasks by RunPlanUtils.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHomeTaskAdapter;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanUserPlanListResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

public class RunPlanOverviewView extends LinearLayout {

    private CustomFontTextView tv_overview_train;
    private CustomFontTextView tv_overview_minute;

    private TextView tv_current_week;

    private MostListView list;

    private RunPlanHomeTaskAdapter mAdapter;

    /**
     * Last callback passed to getOverviewDetail. A later call with null keeps the earlier
     * callback, which then also gets that request's results.
     */
    private OnloadRequestCallback mLoadCallback;

    private View visible_root;

    public RunPlanOverviewView(Context context) {
        this(context, null);
    }

    public RunPlanOverviewView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunPlanOverviewView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.layout_runplan_overview, this);
        findViewID();
        setFocusable(false);
        list.setFocusable(false);
        mAdapter = new RunPlanHomeTaskAdapter();
        list.setAdapter(mAdapter);
    }

    private void findViewID() {
        tv_overview_train = (CustomFontTextView) findViewById(R.id.tv_overview_train);
        tv_overview_minute = (CustomFontTextView) findViewById(R.id.tv_overview_minute);
        tv_current_week = (TextView) findViewById(R.id.tv_current_week);
        list = (MostListView) findViewById(R.id.list);
        visible_root = findViewById(R.id.visible_root);
    }

    public void setCurrentWeekData(final RunPlanUserPlanListResponse response) {
        // Progress is shown as current/total, for example 3/12 days and 90/360 minutes.
        tv_overview_train.setText(response.curDays + "/" + response.totalDays);
        tv_overview_minute.setText(response.curMins + "/" + response.totalMins);
        // The week label reads (week/totalWeek), with a marker text inside the brackets when
        // isAdjustment is 1.
        tv_current_week.setText(SportUtils.toString("(", response.week, "/", response.totalWeek, response.isAdjustment == 1 ? "动态调整" : "", ")"));
        // The plan id is set even when the week has no tasks; a null or empty list returns early
        // and leaves the adapter's earlier rows in place.
        mAdapter.setUplan_id(response.uplanId);
        if (response.list == null || response.list.isEmpty()) {
            return;
        }

        // The adapter update is posted to the text view's queue, so it runs later on the UI
        // thread; requestLayout then lets the list resize to its new rows.
        tv_overview_train.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNowTime(response.nowTime);
                // In week 1 the tasks are also passed through getDaysFromFirstDay with the plan's
                // createTime; in other weeks the merged break-task list is used as it is.
                mAdapter.setData(response.week == 1 ? RunPlanUtils.getDaysFromFirstDay(RunPlanUtils.addBreakTask(response.list.get(0), response.courseList, response.nowTime, false), response.createTime)
                        : RunPlanUtils.addBreakTask(response.list.get(0), response.courseList, response.nowTime, false));
                list.requestLayout();
            }
        });
    }

    /**
     * 获取所在本周计划的数据
     */
    public void getOverviewDetail(final long uplan_id, @Nullable OnloadRequestCallback callback) {
        if (callback != null) {
            mLoadCallback = callback;
            mLoadCallback.onLoading();
        }
        // Every outcome reaches mLoadCallback. On success it is told before the views are filled,
        // a failure passes on the HTTP status, and a server error code is reported as status 0 and
        // then passed to Codes.Show.
        Request.post(getContext(), RunPlanRequest.getPlanInfo(uplan_id, 0, 1), new ResCallBack<RunPlanUserPlanListResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (mLoadCallback != null) {
                    mLoadCallback.onFailure(statusCode, responseString);
                }
            }

            @Override
            public void onSuccess(RunPlanUserPlanListResponse response, String responseString) {
                if (mLoadCallback != null) {
                    mLoadCallback.onSuccess();
                }
                setCurrentWeekData(response);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                if (mLoadCallback != null) {
                    mLoadCallback.onFailure(0, responseString);
                }
                Codes.Show(getContext(), code);
            }
        });
    }

    /**
     * 设置计划概况的可见性
     *
     * @param isVisible
     */
    public void setRootVisible(boolean isVisible) {
        // Only visible_root is toggled, so this view itself keeps its own visibility.
        if (isVisible) {
            visible_root.setVisibility(VISIBLE);
        } else {
            visible_root.setVisibility(GONE);
        }
    }
}
