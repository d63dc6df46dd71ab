/*
 * Shows the no-plan screen: it inflates layout_runplan_no_plan into itself, wires its buttons to
 * this view, and turns each tap into navigation. Each distance button maps to a target id from 1
 * to 5, and a chosen target opens the plan-making web page for the current user unless the visitor
 * dialog is shown instead. The rule icon opens the introduction page, and the history entry opens
 * the history plan list. Callers call showNoPlanView after construction to load the image and to
 * decide whether the history entry appears.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.constant.Urls;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanHistoryPlansListActivity;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanInvokeBridge;
import com.milelio.shanpao.ui.training.runplan.constant.RunPlanConstant;

public class RunPlanMakeView extends RelativeLayout implements View.OnClickListener {

    private View view_make_plan;

    private ImageView iv_img_noplan;
    private TextView tv_chose_target;
    private ImageView icon_rule;
    private TextView tv_chose_target_tip;
    private TextView tv_5km;
    private TextView tv_10km;
    private TextView tv_16km;
    private TextView tv_half;
    private TextView tv_whole;
    private TextView tv_history_plan;


    public RunPlanMakeView(Context context) {
        super(context);
        initView();
    }

    public RunPlanMakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RunPlanMakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is forced to the exact measured height of its parent, whatever height spec it
        // was given; the width spec passes through unchanged.
        if (getParent() != null && getParent() instanceof View) {
            int height = ((View) getParent()).getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void findNoPlanView(){
        iv_img_noplan = (ImageView) view_make_plan.findViewById(R.id.iv_img_noplan);
        tv_chose_target = (TextView) view_make_plan.findViewById(R.id.tv_chose_target);
        icon_rule = (ImageView) view_make_plan.findViewById(R.id.icon_rule);
        tv_chose_target_tip = (TextView) view_make_plan.findViewById(R.id.tv_chose_target_tip);
        tv_5km = (TextView) view_make_plan.findViewById(R.id.tv_5km);
        tv_10km = (TextView) view_make_plan.findViewById(R.id.tv_10km);
        tv_16km = (TextView) view_make_plan.findViewById(R.id.tv_16km);
        tv_half = (TextView) view_make_plan.findViewById(R.id.tv_half);
        tv_whole = (TextView) view_make_plan.findViewById(R.id.tv_whole);
        tv_history_plan = (TextView) view_make_plan.findViewById(R.id.tv_history_plan);
    }

    //显示没有计划的view
    public void showNoPlanView(String img_url, boolean isHaveHistory){

        DisplayUtil.display66(img_url,iv_img_noplan, R.color.black);

        // The history entry is visible only when the caller says history exists.
        if (isHaveHistory){
            tv_history_plan.setVisibility(VISIBLE);
        }else{
            tv_history_plan.setVisibility(GONE);
        }
    }

    private void initView(){
        // Passing this as the root attaches the layout's views to this RelativeLayout and returns
        // the layout itself, so later lookups search within this view.
        view_make_plan = View.inflate(getContext(), R.layout.layout_runplan_no_plan, this);
        // Views must be looked up before listeners are bound, because bindNoPlanListener uses the
        // fields this call fills.
        findNoPlanView();
        bindNoPlanListener();
    }

    private void bindNoPlanListener(){
        icon_rule.setOnClickListener(this);
        tv_5km.setOnClickListener(this);
        tv_10km.setOnClickListener(this);
        tv_16km.setOnClickListener(this);
        tv_half.setOnClickListener(this);
        tv_whole.setOnClickListener(this);
        tv_history_plan.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // -1 means no plan target was chosen; only the five distance buttons set it, while the
        // rule and history taps just navigate.
        long target_id = -1;
        switch (v.getId()){
            case R.id.icon_rule:
                RunPlanInvokeBridge.toWebViewActivity(getContext(),RunPlanConstant.RUNPLAN_URL_INTRODUCTION,null);
                break;
            case R.id.tv_5km:
                target_id = 1;
                // Only the 5 km and whole choices call Analy.onEvent.
                Analy.onEvent("runplan_make_plan_5_km");
                break;
            case R.id.tv_10km:
                target_id = 2;
                break;
            case R.id.tv_16km:
                target_id = 3;
                break;
            case R.id.tv_half:
                target_id = 4;
                break;
            case R.id.tv_whole:
                target_id = 5;
                Analy.onEvent("runplan_make_plan_42_km");
                break;
            case R.id.tv_history_plan:
                RunPlanHistoryPlansListActivity.launchActivity(getContext());
                break;
        }
        // Visitors get the dialog instead of the page; otherwise the current user id and the
        // target id are both passed to Urls.getRunPlanMakeH5Url.
        if (target_id != -1 && !UnLoginUtils.showDialogIfIsVisitor(getContext())){
            RunPlanInvokeBridge.toWebViewActivity(getContext(), Urls.getRunPlanMakeH5Url(UserInfo.get().getUser_id(),target_id),"");
        }

    }

}
