/*
 * Shows the settings screen for one running plan as a short list with an optional history-plans
 * row and a stop-plan row, built from the values passed in through launchActivity. Tapping stop
 * opens a confirmation dialog, and confirming posts a stop request to the server; a plan_status of
 * 1 in the reply sends the user to the run-plan home page. The screen listens on EventBus for
 * plan-deleted events so it can drop the history row. When it closes it posts a refresh event for
 * other listeners.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.home.faxian.RecyclerViewtool.DividerGridItemDecoration;
import com.milelio.shanpao.ui.training.runplan.RunPlanBus.RunPlanDeletePlanEvent;
import com.milelio.shanpao.ui.training.runplan.RunPlanBus.RunPlanRefreshEvent;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanTaskPageAdapter;
import com.milelio.shanpao.ui.training.runplan.bean.HomeListItem;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanStopPlanResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划设置页面
 */
public class RunPlanPlanSettingActivity extends SPBaseActivity {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RunPlanTaskPageAdapter mAdapter;
    private List<HomeListItem> mListItems = new ArrayList();
    /**
     * Defaults to -1 when the intent carries no uplan_id; the value is sent unchanged in the
     * stop-plan request.
     */
    private long mUplanID;         //计划的uplan_id
    /**
     * Read once from the intent to decide whether the history row is added, and set to false when
     * a delete event removes that row.
     */
    private boolean isHaveHistoryPlan;//是否有历史

    /**
     * May be null or empty, in which case the stop dialog shows only the standard quit text.
     */
    private String mProgress;//计划完成进度..终止计划是需要..
    /**
     * Built on the first stop tap and reused afterwards, so its message is fixed by mProgress at
     * that moment.
     */
    private CenterDialog mQuitDialog;//退出对话框..

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(this.createDefaultLeftAction(), SportUtils.toString(R.string.runplan_plan_setting));
    }

    /**
     * The three extra keys must match the ones read in reciverArgs, or the screen falls back to
     * the defaults there.
     */
    public static void launchActivity(Context context, long uplan_id, boolean history_status, String progress) {
        Intent intent = new Intent(context, RunPlanPlanSettingActivity.class);
        intent.putExtra("uplan_id", uplan_id);
        intent.putExtra("history_status", history_status);
        intent.putExtra("plan_progress", progress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so delete-plan events reach this screen for its whole
        // life; the isRegistered check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads isHaveHistoryPlan to decide which rows to add.
        reciverArgs();
        setContentView(R.layout.layout_common_recyclerview);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Posted after unregistering, so this screen does not receive its own event; other
        // subscribers can reload plan data when settings close.
        EventBus.getDefault().post(RunPlanRefreshEvent.getInstance());
    }


    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mAdapter = new RunPlanTaskPageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mRecyclerView.setAdapter(mAdapter);

        // With history the rows are [history, stop], and without it only [stop]; the delete-event
        // handler relies on this order.
        if (isHaveHistoryPlan) {
            mAdapter.addItem(new HomeListItem(4, SportUtils.toString(R.string.runplan_plan_history)) {
                @Override
                public void onClick(View v) {
                    //历史计划
                    RunPlanHistoryPlansListActivity.launchActivity(mContext);
                }
            });
        }
        mAdapter.addItem(new HomeListItem(4, SportUtils.toString(R.string.runplan_stop_plan)) {
            @Override
            public void onClick(View v) {
                //终止计划
                stopPlan();
            }
        });
    }

    /**
     * 接受参数
     */
    private void reciverArgs() {
        mUplanID = getIntent().getExtras().getLong("uplan_id", -1);
        isHaveHistoryPlan = getIntent().getExtras().getBoolean("history_status", false);
        mProgress = getIntent().getExtras().getString("plan_progress");
    }
    /******************************************************************************************************************************
     * *****************************************************************************************************************************
     * 以下是事件回环部分
     * *****************************************************************************************************************************
     *****************************************************************************************************************************
     */
    /**
     * 终止计划
     */
    private void stopPlan() {
        if (mQuitDialog == null) {
            String msg = null;
            // For example, a progress of "40%" gives the completion sentence with 40% followed by
            // the standard quit text, while null or empty progress gives the standard text alone.
            if (!TextUtils.isEmpty(mProgress)) {
                msg = "您当前已完成计划进度" + mProgress + ","
                        + SportUtils.toString(R.string.runplan_quit_plan_content);
            } else {
                msg = SportUtils.toString(R.string.runplan_quit_plan_content);
            }
            mQuitDialog = new CenterDialog(RunPlanPlanSettingActivity.this, true)
                    .setTitle(SportUtils.toString(R.string.runplan_quit_plan))
                    .setMessage(msg)
                    .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                        @Override
                        public boolean onButtonClick(CenterDialog dialog, int which) {
                            // Only button index 2 sends the stop request; every button returns
                            // true.
                            if (which == 2) {
                                //终止计划
                                postStopPlan();
                            }
                            return true;
                        }
                    });
        }
        mQuitDialog.show();
    }

    /**
     * 向服务器发送终止计划的请求
     */
    private void postStopPlan() {
        // Each callback path below, whether failure, success or error code, dismisses this pending
        // dialog.
        showPendingDialog();
        Request.post(mContext, RunPlanRequest.getStopPlan(mUplanID), new ResCallBack<RunPlanStopPlanResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
            }

            @Override
            public void onSuccess(RunPlanStopPlanResponse runPlanStopPlanResponse, String responseString) {
                dismissPendingDialog();
                // Only plan_status 1 counts as stopped; any other value keeps the user here and
                // shows a toast.
                if (runPlanStopPlanResponse.plan_status == 1) {
                    //终止成功..只要plan_status=1就能去首页了..
                    RunPlanFunctionBridge.toRunPlanHomeFragment(mContext);
                    CpaHelper.comuPlan(2);
                } else {
                    ToastUtils.show("终止失败");
                }
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                // Server error codes are shown through Codes.Show rather than with a fixed
                // message.
                Codes.Show(mContext, code);
            }
        });
    }
    /******************************************************************************************************************************
     * *****************************************************************************************************************************
     * 以下是处理Bus的部分..
     * *****************************************************************************************************************************
     *****************************************************************************************************************************
     */

    public void onEventMainThread(RunPlanDeletePlanEvent event) {
        /**
         * 这里删除之后..只要调用它..你会发现..它上面的Tab也没了.
         */
        if (mAdapter.getItemCount() == 2) {
            // A count of 2 means the history row sits at index 0, so removing it leaves only the
            // stop row; with one item the history row was never added, and nothing changes.
            isHaveHistoryPlan = false;
            mAdapter.getAll().remove(0);
            mAdapter.notifyDataSetChanged();

        }

    }
}
