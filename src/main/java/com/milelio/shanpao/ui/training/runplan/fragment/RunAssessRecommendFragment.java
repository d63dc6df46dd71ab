/*
 * Shows the run plan recommended from an assessment and lets the user join it. The assessment
 * grade, mark and target id come from the fragment arguments and, with the user's sex, are posted
 * as a recommendation request. The response fills the plan ids, the period and three summary
 * texts. The join button posts a join request straight away, or first asks for confirmation in a
 * dialog when the response says the user already has a plan. The detail link opens the plan info
 * screen with the same plan id and period.
 */
package com.milelio.shanpao.ui.training.runplan.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanPlanInfoActivity;
import com.milelio.shanpao.ui.training.runplan.bean.RunAssessData;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.RunAssessRecommendRunPlanResponse;

public class RunAssessRecommendFragment extends BaseFragment implements View.OnClickListener {
    private Button mJoinBtn;
    private TextView mRunplanTargetTv;   // 本次目标
    private TextView mRunplanPeriodTv;   // 计划周期
    private TextView mRunplanTimesTv;   // 开课频率
    private TextView mToDetailTv;
    /**
     * Stays 0 until a recommendation response arrives; onClick and postJoinPlan both treat 0 as
     * "nothing to act on".
     */
    private long mPlanId;
    /**
     * Only stored from the response and sent back unchanged in the join request.
     */
    private long mUplanId;
    /**
     * Weeks of the plan from the response, used both for the period text and for the join and
     * detail calls.
     */
    private long mPeriod;
    /**
     * Set only from the response's isHavePlan field: 1 means true, and any other value, 0
     * included, means false.
     */
    private boolean isHavePlan;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The views must be found before initData, because the response callback writes into them;
        // bindListener runs last.
        layout_view = inflater.inflate(R.layout.runplan_recommend, container, false);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    protected void initView() {
        mRunplanTargetTv = layout_view.findViewById(R.id.tv_runplan_target);
        mRunplanPeriodTv = layout_view.findViewById(R.id.tv_runplan_period);
        mRunplanTimesTv = layout_view.findViewById(R.id.tv_runplan_times);
        mJoinBtn = layout_view.findViewById(R.id.btn_join);
        mToDetailTv = layout_view.findViewById(R.id.tv_to_detail);
    }

    @Override
    protected void initData() {
        // Without arguments no request is sent, so mPlanId stays 0 and both click targets do
        // nothing.
        if (getArguments() == null) {
            ToastUtils.show(R.string.runplan_parameter_error);
            return;
        }
        // A missing key reads as the Bundle default 0, which is then sent in the request as is.
        int runGrade = getArguments().getInt("run_assess_run_grade");
        long mark = getArguments().getLong("run_assess_mark");
        int targetId = getArguments().getInt("run_assess_target_id");
        // 性别为0（未设置）时，默认按男处理
        int userSex = UserInfo.get().getSex();
        if (userSex == 0) {
            userSex = 1;
        }
        SpRequest request = RunPlanRequest.getRecommendRunPlan(runGrade, mark, targetId, userSex);
        // Each of the three callbacks closes this dialog, so it is dismissed on success, failure
        // and error codes alike.
        showProgressDialog(context, false);
        Request.post(ShanPaoApplication.getInstance(), request, new ResCallBack<RunAssessRecommendRunPlanResponse>() {
            @Override
            public void onFailure(
                    int statusCode,
                    String responseString,
                    Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(
                    RunAssessRecommendRunPlanResponse response,
                    String responseString) {
                closeProgressDialog();
                mPlanId = response.planId;
                mUplanId = response.uplanId;
                isHavePlan = response.isHavePlan == 1;
                mPeriod = response.period;
                // Plan mileage, period and weekly training count are each put into their own
                // format string, e.g. a period of 8 goes into input_period_week.
                mRunplanTargetTv.setText(SportUtils.format(R.string.input_km_no_space, response.planMileage));
                mRunplanPeriodTv.setText(SportUtils.format(R.string.input_period_week, response.period));
                mRunplanTimesTv.setText(SportUtils.format(R.string.input_times_per_week, response.trains));
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }

    @Override
    protected void bindListener() {
        mJoinBtn.setOnClickListener(this);
        mToDetailTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks before a plan id has arrived, or after a failed load, are ignored for both
        // targets.
        if (mPlanId == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_join:
                if (isHavePlan) {
                    showChangePlanDialog();  // 之前已经参加了计划，显示更改计划的dialog
                } else {
                    postJoinPlan();          // 之前没有参加计划，直接请求参加接口
                }
                break;
            case R.id.tv_to_detail:
                RunPlanPlanInfoActivity.launchActivity(context, mPlanId, mPeriod);
                break;
            default:
                break;
        }
    }

    private CenterDialog mChangePlanDialog;

    private void showChangePlanDialog() {
        // The dialog is built and styled only on the first call and then reused, so later calls
        // just show it again.
        if (mChangePlanDialog == null) {
            mChangePlanDialog = new CenterDialog(getActivity(), true)
                    .setTitle("更改计划")
                    .setMessage("您已参加了训练计划，更改计划将无法恢复继续，已完成的训练进度也不会被保存")
                    .setRightText("更改")
                    .setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                        @Override
                        public boolean onButtonClick(
                                CenterDialog centerDialog,
                                int buttonId) {
                            // 2：右侧“更改”按钮
                            if (buttonId == 2) {
                                postJoinPlan();
                            }
                            return true;
                        }
                    });
            // Both buttons get the same colour after the dialog is built.
            mChangePlanDialog.getRightButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
            mChangePlanDialog.getLeftButton().setTextColor(DisplayUtils.getColor(R.color.dynamic_username));
        }
        mChangePlanDialog.show();
    }

    private void postJoinPlan() {
        // This guard is repeated here because the dialog's confirm button also reaches this
        // method.
        if (mPlanId == 0) {
            return;
        }
        showProgressDialog(context, false);
        // The join request sends the plan id, user plan id and period from the last recommendation
        // response.
        Request.post(ShanPaoApplication.getInstance(), RunPlanRequest.getJoinPlan(mPlanId, mUplanId, mPeriod), new ResCallBack() {
            @Override
            public void onFailure(
                    int statusCode,
                    String responseString,
                    Throwable throwable) {
                closeProgressDialog();
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(
                    Object response,
                    String responseString) {
                closeProgressDialog();
                //参加计划
                SPRepository.get(RunAssessData.class).release();
                RunPlanFunctionBridge.toRunPlanHomeFragment(getActivity());
                CpaHelper.comuPlan(1);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                Codes.Show(context, code);
            }
        });
    }
}
