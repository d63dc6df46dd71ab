/*
 * Shows one run-plan task in an inflated layout and prepares it for a run. A task-info request for
 * the stored plan and task ids leads to setDetailData, which fills one of three panels: a rest-day
 * panel, a course panel, or the task panel with son tasks, totals, status buttons and
 * descriptions. When the task can be started, bindRunTaskData turns the response into a
 * RunPlanTaskBean and fills in broadcast templates. It collects the phrases that need speech into
 * mContentList and hands the bean to RunPlanManager. The ids, mTasks, finishBundle and mHasTotals
 * persist between loads, so click handlers and refreshDetail reuse the last data, and
 * setRunplanProgress must run before the detail arrives for its percentage to reach the start
 * view.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.cache.old.SPUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.smartvoice.utils.SmartVoiceManager;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.request.SpRequest;
import com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.OutRunControlView;
import com.milelio.shanpao.ui.training.runplan.activity.RunplanTaskShareActivity;
import com.milelio.shanpao.ui.training.runplan.bean.RunPlanBCRemainBean;
import com.milelio.shanpao.ui.training.runplan.bean.SonTasks;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanInvokeBridge;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.bean.RunPlanTaskBean;
import com.milelio.shanpao.ui.training.runplan.bridge.communal.manager.RunPlanManager;
import com.milelio.shanpao.ui.training.runplan.dialog.RunPlanMoreTaskDialog;
import com.milelio.shanpao.ui.training.runplan.request.GetSpeechSpeedInfoRequest;
import com.milelio.shanpao.ui.training.runplan.request.RunPlanRequest;
import com.milelio.shanpao.ui.training.runplan.response.GetSpeechSpeedInfoResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanTaskInfoResponse;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanUserPlanListResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePlayManager;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that inflates its own content in every constructor and is the single click
 * listener for its buttons, branching on the clicked view id.
 */
public class RunPlanTaskDetailView extends LinearLayout implements View.OnClickListener {
    private ImageView ivImgDetail;
    private TextView plan_name;
    private TextView tv_complete;
    private TextView tv_son_task_name;
    private TextView btn_look_record;
    private TextView statusDiscription;
    private OutRunControlView startRunningLayout;
    private View ll_break;
    private TextView tv_runtype_introduce;
    private View rl_task_detail;
    private View iv_more_task;
    private TextView mTotalTimeTv;
    private TextView mTotalMileTv;
    private ImageView delIcon;
    private CheckBox mLookMoreCb;
    private ImageView shareBtn;
    private View view_detail_plan;
    private View guideLayout;
    private View guideImage;
    private RelativeLayout rlUnfinish;
    private TextView unfinishReasons;
    private View settingBtn;
    /**
     * Rebuilt on each setDetailData that finds more than one description, so it always reads the
     * current mRunTypeDiscriptions and mWholeDes.
     */
    private CompoundButton.OnCheckedChangeListener mLookMoreCheckListener;

    /**
     * Replaced only when a non-null callback is passed, so a later call with null keeps reporting
     * to the previous one.
     */
    private OnloadRequestCallback mLoadCallback;
    public interface OnClickLookMoreListener {
        void onClickLookMore();
    }

    private boolean isStageTest;
    private boolean isFreeCustomTrain;
    private boolean isDeleteed;
    /**
     * Remembers whether the totals row applies to the current task, so showReasonsLayout can bring
     * it back after the unfinish reason is hidden.
     */
    private boolean mHasTotals;
    /**
     * Preference key; once it holds true the settings guide overlay is never shown again.
     */
    private static final String GUIDE_RUNPLAN_SETTING = "guide_runplan_setting";
    /**
     * 0 and -1 mark "not loaded"; the task and plan ids change only when a positive id is passed,
     * so they carry over between loads.
     */
    private long mMotionID = 0;
    private long mTaskID = -1;
    private long mUplanID = -1;
    /**
     * Stays empty until setRunplanProgress computes a positive percentage; bindRunTaskData passes
     * it to the start view as "plan_progress".
     */
    private String planProcess = "";
    /**
     * 任务和挑战目标
     */
    private String[] mTasks;
    /**
     * 任务说明
     */
    private List<String> mRunTypeDiscriptions;
    /**
     * 完整的任务说明
     */
    private String mWholeDes;
    private OnClickLookMoreListener mLookMoreListener;

    /**
     * Created only by saveTaskInfo in the completed-status branch, which is also the only branch
     * that shows the share button that reads it.
     */
    private Bundle finishBundle;
    private boolean fromAchievementCard;
    /**
     * Replaced in bindRunTaskData and then filled with every text fragment that the voice download
     * should fetch for the current task.
     */
    ArrayList<String> mContentList = new ArrayList<>();
    private View rlTrain;
    private ImageView ivImgTrain;
    private TextView tvTrainName;
    private TextView tvStartTrain;
    /**
     * Course id from a rest-day response with a course; the start-train button opens that course.
     */
    private int trainId;
    public RunPlanTaskDetailView(Context context) {
        this(context, null);
    }

    public RunPlanTaskDetailView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so the layout is inflated and listeners are bound however
     * the view is created.
     */
    public RunPlanTaskDetailView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private View flPlanInfo;
    private void findPlanDetailView() {
        ivImgDetail = (ImageView)(view_detail_plan.findViewById(R.id.iv_img_detail));
        plan_name = view_detail_plan.findViewById(R.id.plan_name);
        tv_complete = view_detail_plan.findViewById(R.id.tv_complete);
        tv_son_task_name = view_detail_plan.findViewById(R.id.tv_son_task_name);
        btn_look_record = view_detail_plan.findViewById(R.id.btn_look_record);
        startRunningLayout = view_detail_plan.findViewById(R.id.btn_start_running);
        // Looked up inside startRunningLayout, so that view must be found first; guideAction later
        // positions the guide image from this button's x.
        settingBtn = startRunningLayout.findViewById(R.id.ib_home_base_run_settings);
        tv_runtype_introduce = view_detail_plan.findViewById(R.id.tv_runtype_introduce);
        statusDiscription = view_detail_plan.findViewById(R.id.tv_cont_start);
        ll_break = view_detail_plan.findViewById(R.id.ll_break);
        rl_task_detail = view_detail_plan.findViewById(R.id.rl_task_detail);
        iv_more_task = view_detail_plan.findViewById(R.id.iv_more_task);
        mTotalTimeTv = view_detail_plan.findViewById(R.id.tv_time);
        mTotalMileTv = view_detail_plan.findViewById(R.id.tv_mile);
        mLookMoreCb = view_detail_plan.findViewById(R.id.cb_look_more);
        rlUnfinish = view_detail_plan.findViewById(R.id.rl_unfinish_layout);
        unfinishReasons = view_detail_plan.findViewById(R.id.tv_unfinish_reasons);
        delIcon = view_detail_plan.findViewById(R.id.iv_del);
        shareBtn = view_detail_plan.findViewById(R.id.iv_runplan_share);
        guideLayout = view_detail_plan.findViewById(R.id.guide_layout);
        guideImage = view_detail_plan.findViewById(R.id.guide_image);
        flPlanInfo = view_detail_plan.findViewById(R.id.fl_plan_info);
        rlTrain = view_detail_plan.findViewById(R.id.rl_train);
        ivImgTrain = view_detail_plan.findViewById(R.id.iv_img_train);
        tvTrainName = view_detail_plan.findViewById(R.id.tv_train_name);
        tvStartTrain = view_detail_plan.findViewById(R.id.tv_start_train);
    }

    /**
     * 加载计划详情
     * @param uPlan_id
     * @param task_id
     * @param fromAchievementCard
     * @param mLoadCallback 启动你的转圈
     */
    public void showPlanDetailView(long uPlan_id, @Nullable Long task_id, boolean isRecommendPlan, boolean fromAchievementCard, @Nullable OnloadRequestCallback mLoadCallback) {
        // A null or non-positive task id keeps the previous mTaskID, and the same rule holds for
        // the plan id below.
        if(task_id != null && task_id > 0) {
            mTaskID = task_id;
        }
        if (uPlan_id > 0) {
            mUplanID = uPlan_id;
        }
        if(mLoadCallback != null) {
            this.mLoadCallback = mLoadCallback;
        }
        // Stored so the request callback can pass it on to setDetailData, where it overrides the
        // task status.
        this.fromAchievementCard = fromAchievementCard;
        getPlanDetail(isRecommendPlan);
    }

    /**
     * 加载计划详情
     * @param uPlan_id
     * @param task_id
     * @param mLoadCallback 启动你的转圈
     */
    public void showPlanDetailView(long uPlan_id, @Nullable Long task_id, @Nullable OnloadRequestCallback mLoadCallback){
        // Convenience form that loads the normal (non-recommended) task and never treats it as
        // coming from an achievement card.
        showPlanDetailView(uPlan_id, task_id, false, false, mLoadCallback);
    }

    public void refreshDetail() {
        // Reloads with the stored ids, callback and fromAchievementCard, always through the
        // non-recommended endpoint.
        getPlanDetail(false);
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // view_detail_plan is the view itself.
        view_detail_plan = View.inflate(getContext(), R.layout.layout_runplan_task_detail, this);
        findPlanDetailView();
        bindPlanDetailListener();
    }

    private void bindPlanDetailListener(){
        // The more-task icon and son-task text are not bound here; setDetailData binds them only
        // when there are more than four son tasks.
        btn_look_record.setOnClickListener(this);
        delIcon.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        tvStartTrain.setOnClickListener(this);
    }


    private void updateBackgroundImg(String url, ImageView anchor){
        BitmapCache.display(url,anchor, R.color.black);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.guide_layout:
                guideLayout.setVisibility(GONE);
                break;
            // Hides the unfinish reason and, through showReasonsLayout, shows the totals again
            // when mHasTotals is set.
            case R.id.iv_del:
                isDeleteed = true;
                showReasonsLayout(false);
                break;
            case R.id.btn_look_record:
                RunPlanInvokeBridge.toRunRecordActivity(getContext(), mMotionID);
                break;
            case R.id.iv_more_task :
            case R.id.tv_son_task_name:
                // Shows every son-task line from mTasks, including those cut from the truncated
                // text.
                RunPlanMoreTaskDialog.getDialog(getContext()).show(mTasks);
                break;
            case  R.id.iv_runplan_share:
                // Extras come from finishBundle, which saveTaskInfo fills when the completed
                // status shows this button.
                Intent intent = new Intent(getContext(), RunplanTaskShareActivity.class);
                intent.putExtra("run_plan_home_page", true);
                intent.putExtras(finishBundle);
                getContext().startActivity(intent);
                break;
            case R.id.tv_start_train:
                TrainRouter.toNormalDetailActivity(getContext(), trainId);
                break;
            default:
                break;
        }

    }

    private void getPlanDetail(boolean isRecommendPlan){
        // onLoading fires before the request and onSuccess or onFailure after it.
        if(mLoadCallback != null) {
            mLoadCallback.onLoading();
        }
        SpRequest spRequest;
        // Both endpoints take the same plan and task ids and return the same response type.
        if(isRecommendPlan) {
            spRequest = RunPlanRequest.getRecommendTaskInfo(mUplanID, mTaskID);
        } else {
            spRequest = RunPlanRequest.getTaskInfo(mUplanID, mTaskID);
        }
        Request.post(
                getContext(),
                spRequest ,
                new ResCallBack<RunPlanTaskInfoResponse>() {
                    @Override
                    public void onSuccess(RunPlanTaskInfoResponse runPlanTaskInfoResponse, String s) {
                        if(mLoadCallback != null) {
                            mLoadCallback.onSuccess();
                        }
                        setDetailData(runPlanTaskInfoResponse, fromAchievementCard);
                    }

                    @Override
                    public void onErrCode(String code, String msg) {
                        // For an error code only the message from Codes is shown; the load
                        // callback gets neither onSuccess nor onFailure here.
                        Codes.Show(getContext(), code);
                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {
                        if(mLoadCallback != null) {
                            mLoadCallback.onFailure(i, s);
                        }
                    }
                }
        );
    }

    /**
     * Public, so a caller that already holds a response can fill the view without a request;
     * fromAchievementCard is overwritten with the argument.
     */
    public void setDetailData(RunPlanTaskInfoResponse mTaskDetail, boolean fromAchievementCard){
        this.fromAchievementCard = fromAchievementCard;
        // Both flags must be set before covertSonTaskString and setDetailStatus, which read them.
        isStageTest = mTaskDetail.type == 6;
        isFreeCustomTrain = mTaskDetail.freeCustomPlanId != 0;
        updateBackgroundImg(mTaskDetail.back_img, ivImgDetail);
        mMotionID = mTaskDetail.motion_id;
        // The rest-day branch returns early, so mTasks, mRunTypeDiscriptions and the start view
        // keep whatever the previous task left.
        if (mTaskDetail.utask_id == -1)// 今天休息
        {
            // Without a course description the plain rest panel shows; with one, the course panel
            // replaces the plan info and its button opens courseId.
            if(TextUtils.isEmpty(mTaskDetail.courseDesc)) {
                ll_break.setVisibility(View.VISIBLE);
                rl_task_detail.setVisibility(View.GONE);
                tv_runtype_introduce.setVisibility(GONE);
            } else {
                flPlanInfo.setVisibility(GONE);
                rlTrain.setVisibility(VISIBLE);
                tvTrainName.setText(mTaskDetail.courseName);
                tv_runtype_introduce.setVisibility(VISIBLE);
                tv_runtype_introduce.setText(mTaskDetail.courseDesc);
                updateBackgroundImg(mTaskDetail.back_img, ivImgTrain);
                trainId = mTaskDetail.courseId;
            }
            return;
        }

        // Restores the task panel in case the previous load showed the course panel.
        flPlanInfo.setVisibility(VISIBLE);
        rlTrain.setVisibility(GONE);

        ll_break.setVisibility(View.GONE);
        rl_task_detail.setVisibility(View.VISIBLE);
        tv_runtype_introduce.setVisibility(View.VISIBLE);
        plan_name.setText(mTaskDetail.task_title);

        // Also refills mRunTypeDiscriptions as a side effect, and the description block below
        // depends on it.
        String mTaskString = covertSonTaskString(mTaskDetail.son_tasks);
        mTasks = mTaskString.split("\n");
        if (mTasks.length <= 4) {
            iv_more_task.setVisibility(View.GONE);
            tv_son_task_name.setText(mTaskString);
        } else {
            iv_more_task.setVisibility(View.VISIBLE);
            iv_more_task.setOnClickListener(this);
            tv_son_task_name.setText(mTaskString.substring(0, mTaskString.indexOf("\n5.")));
            tv_son_task_name.setOnClickListener(this);
        }
        // Must run before the totals block, because totals visibility reads the unfinish layout
        // and the complete label that setDetailStatus sets.
        setDetailStatus(mTaskDetail);

        // Totals show only for a normal task whose total and minimum durations are both positive;
        // total_duration is in seconds and is converted to minutes for display.
        if(mTaskDetail.total_duration > 0 && mTaskDetail.min_duration > 0 && mTaskDetail.singleTaskType == 0) {
            mHasTotals = true;
            // The totals stay hidden while the unfinish reason or the complete label is visible,
            // so only one of these rows shows.
            int totalsVisibility = rlUnfinish.getVisibility() == VISIBLE || tv_complete.getVisibility() == VISIBLE ? GONE : VISIBLE;
            mTotalTimeTv.setText(SportUtils.format(R.string.runplan_total_time, RunPlanUtils.convertSecondToMin(mTaskDetail.total_duration)));
            mTotalMileTv.setText(SportUtils.format(R.string.runplan_total_mile, SportUtils.toKM(mTaskDetail.total_distance)));
            mTotalTimeTv.setVisibility(totalsVisibility);
            mTotalMileTv.setVisibility(totalsVisibility);
        } else {
            mHasTotals = false;
            mTotalTimeTv.setVisibility(GONE);
            mTotalMileTv.setVisibility(GONE);
        }
        if(mRunTypeDiscriptions != null && !mRunTypeDiscriptions.isEmpty()) {
            // Only when descriptions exist, a single-type task puts its overview first, so the
            // collapsed text is the overview.
            if(mTaskDetail.singleTaskType != 0) {
                mRunTypeDiscriptions.add(0, mTaskDetail.overview);
            }
            // A single description is shown whole and needs no expand toggle.
            if(mRunTypeDiscriptions.size() == 1) {
                tv_runtype_introduce.setText(mRunTypeDiscriptions.get(0));
                mLookMoreCb.setVisibility(GONE);
            } else {
                // Descriptions are joined with blank lines; for A, B and C the expanded text is
                // "A\n\nB\n\nC".
                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0; i < mRunTypeDiscriptions.size(); ++i) {
                    stringBuilder.append(mRunTypeDiscriptions.get(i));
                    if(i != mRunTypeDiscriptions.size() - 1){
                        stringBuilder.append("\n\n");
                    }
                }
                mWholeDes = stringBuilder.toString();
                // Checked shows the whole text with an up arrow and notifies mLookMoreListener;
                // unchecked shows only the first description with a down arrow.
                mLookMoreCheckListener = (buttonView, isChecked) -> {
                    if(isChecked) {
                        mLookMoreCb.setText(R.string.runplan_hold_on);
                        mLookMoreCb.setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.comm_gray_arrow_up), null);
                        tv_runtype_introduce.setText(mWholeDes);
                        if(mLookMoreListener != null) {
                            mLookMoreListener.onClickLookMore();
                        }
                    } else {
                        mLookMoreCb.setText(R.string.runplan_look_more);
                        mLookMoreCb.setCompoundDrawables(null, null, DrawableUtils.getDrawable(R.drawable.comm_gray_arrow_down), null);
                        tv_runtype_introduce.setText(mRunTypeDiscriptions.get(0));
                    }
                };
                // The listener is then called once by hand with false to set the collapsed text
                // and arrow; that call does not change the checked state or notify
                // mLookMoreListener.
                mLookMoreCb.setOnCheckedChangeListener(mLookMoreCheckListener);
                // 主动回调一次
                mLookMoreCheckListener.onCheckedChanged(mLookMoreCb, false);
            }
        }else{
            // No son task carried a description, so both the description text and its toggle are
            // hidden.
            tv_runtype_introduce.setVisibility(GONE);
            mLookMoreCb.setVisibility(GONE);
        }
        // Fetched on every task load; the result goes to preferences rather than to this view.
        getUserSpeedInfo();
    }

    private void guideAction() {
        // The flag is written before the overlay shows, so the guide appears at most once per
        // install even if it is never tapped.
        if(!(boolean) SPUtils.get(getContext().getApplicationContext(), GUIDE_RUNPLAN_SETTING, false)) {
            SPUtils.put(getContext().getApplicationContext(), GUIDE_RUNPLAN_SETTING, true);
            guideLayout.setVisibility(VISIBLE);
            // Runs from a post on settingBtn, so its x is laid out; the image sits 17dp to the
            // right of the button.
            guideImage.setX(settingBtn.getX() + DisplayUtils.dp2px(17));
        }
    }
    public void setRunplanProgress(RunPlanUserPlanListResponse mCurrentWeekTaskListResponse) {
        if (mCurrentWeekTaskListResponse != null) {
            // Truncating percentage: 3 of 28 days gives 10.71, stored as "10%"; a result of 0 or
            // less leaves the previous text.
            int progressInt = (int) (mCurrentWeekTaskListResponse.curDays * 100.0f / mCurrentWeekTaskListResponse.totalDays);
            if (progressInt > 0) {
                planProcess = progressInt + "%";
            }
        }
    }

    /**
     * Builds the son-task text, one line per son task, and in the same pass collects each distinct
     * non-empty sonTaskContent, in order, into mRunTypeDiscriptions.
     */
    private String covertSonTaskString(List<SonTasks> mSonTaskList) {
        StringBuilder sb = new StringBuilder();
        if(mRunTypeDiscriptions == null) {
            mRunTypeDiscriptions = new ArrayList<>();
        } else {
            mRunTypeDiscriptions.clear();
        }
        int size = mSonTaskList.size();
        for (int i = 0; i < size; i++) {
            SonTasks mSonTask = mSonTaskList.get(i);
            // A single son task gets no "1." prefix, so numbering appears only for two or more.
            if(size > 1) {
                sb.append(i + 1);
                sb.append(".");
            }
            if (isStageTest) {
                sb.append(mSonTask.getFormatTaskTarget());
                sb.append(RunPlanUtils.convertTaskUnit(mSonTask.sonTaskUnit));
                sb.append(getResources().getString(R.string.runplan_run_chinese));
            }else if(isFreeCustomTrain) {
                sb.append(RunPlanUtils.convertTaskType(mSonTask.sonTaskType));
                // The second argument is 1 when durationType is 0 and 0 otherwise.
                sb.append(RunPlanUtils.converUnitText(mSonTask.sonTaskTarget,  mSonTask.durationType==0 ? 1 : 0));
            } else {
                sb.append(RunPlanUtils.convertTaskType(mSonTask.sonTaskType));
                sb.append(mSonTask.getFormatTaskTarget());
                sb.append(RunPlanUtils.convertTaskUnit(mSonTask.sonTaskUnit));
            }
            // No trailing newline, so splitting the result on "\n" gives one entry per son task.
            if(i != mSonTaskList.size() - 1){
                sb.append("\n");
            }
            // Repeated descriptions across son tasks are kept once, so the expanded text has no
            // duplicates.
            if(!TextUtils.isEmpty(mSonTask.sonTaskContent) && !mRunTypeDiscriptions.contains(mSonTask.sonTaskContent)) {
                mRunTypeDiscriptions.add(mSonTask.sonTaskContent);
            }
        }
        return sb.toString();
    }

    private void setDetailStatus(RunPlanTaskInfoResponse mTaskDetail){
        // Single-type tasks and free custom training always take the startable branch; the
        // response object itself is changed.
        if(mTaskDetail.singleTaskType != 0 || isFreeCustomTrain) {
            mTaskDetail.task_status = 2;
        }
        // Coming from an achievement card forces case 3, which shares case 1's layout whatever the
        // server status.
        switch (fromAchievementCard ? 3 : mTaskDetail.task_status) {
            // Completed: the complete label, share button and record button show, and saveTaskInfo
            // stores the data the share screen needs.
            case 0:
                tv_complete.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.VISIBLE);
                mTotalTimeTv.setVisibility(GONE);
                mTotalMileTv.setVisibility(GONE);
                btn_look_record.setVisibility(View.VISIBLE);
                startRunningLayout.setVisibility(View.GONE);
                statusDiscription.setVisibility(GONE);
                saveTaskInfo(mTaskDetail);
                break;
            case 1:
            case 3:
                tv_complete.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                btn_look_record.setVisibility(View.GONE);
                startRunningLayout.setVisibility(View.GONE);
                statusDiscription.setVisibility(View.VISIBLE);
                statusDiscription.setText(mTaskDetail.status_discription == null ? "" : mTaskDetail.status_discription);
                break;
            // Startable: the run control is shown, and bindRunTaskData registers a new task bean
            // with RunPlanManager on each such load.
            case 2:
                tv_complete.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                btn_look_record.setVisibility(View.GONE);
                startRunningLayout.setVisibility(View.VISIBLE);
                statusDiscription.setVisibility(View.GONE);
                startRunningLayout.bindListener(startRunningLayout);
                bindRunTaskData(startRunningLayout, mTaskDetail);
                break;
            default:
                break;
        }

        // A reason is shown only for unfinished normal tasks; a server reason wins, and the local
        // fallback text is used only when unfinishEnum is 0 and beforeOrAfterToday is 2.
        if(mTaskDetail.isFinish == 0 && mTaskDetail.singleTaskType == 0 && !isFreeCustomTrain) {
            String reason = "";
            if(mTaskDetail.unfinishReason != null) {
                reason = mTaskDetail.unfinishReason;
            } else if(mTaskDetail.unfinishEnum == 0 && mTaskDetail.beforeOrAfterToday == 2){
                // 在跑步计划里 不报名
                reason = getResources().getString(R.string.runplan_not_join);
            }
            // No reason text means nothing to show, so the layout is hidden and the totals
            // visibility from setDetailData stands.
            if(TextUtils.isEmpty(reason)) {
                rlUnfinish.setVisibility(GONE);
            } else {
                unfinishReasons.setText(reason);
                showReasonsLayout(true);
            }
        } else {
            rlUnfinish.setVisibility(GONE);
        }
        // The settings guide is considered only when the run control is visible; posting waits for
        // layout so settingBtn has a position.
        if(startRunningLayout.getVisibility() == VISIBLE) {
            settingBtn.post(() -> guideAction());
        }
    }

    /**
     * 保存任务信息
     * @param taskInfo
     */
    private void saveTaskInfo(RunPlanTaskInfoResponse taskInfo){
        // A new bundle each time, so values from an earlier completed task are not carried over.
        finishBundle = new Bundle();
        finishBundle.putInt("fatigue_value", taskInfo.fatigueValue);
        finishBundle.putString("plan_title", taskInfo.planTitle);
        finishBundle.putString("task_title", taskInfo.task_title);
        finishBundle.putLong("motion_id", taskInfo.motion_id);
    }

    /**
     * Totals are visible only when the reason is hidden and mHasTotals is true; both lines compute
     * the same condition.
     */
    private void showReasonsLayout(boolean isShow){
        rlUnfinish.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTotalTimeTv.setVisibility(isShow || !mHasTotals ? View.GONE : View.VISIBLE);
        mTotalMileTv.setVisibility(!isShow && mHasTotals ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定数据
     * @param mView
     */
    private void bindRunTaskData(OutRunControlView mView,  RunPlanTaskInfoResponse mTaskDetail){
        // A fresh list per bind, so phrases of a previously shown task are not downloaded again.
        mContentList = new ArrayList<>();
        RunPlanTaskBean mBean = new RunPlanTaskBean();
        // Initial guess from min_duration; for non-custom tasks the son-task loop overwrites it
        // with the last son task's unit.
        if(mTaskDetail.min_duration == -1) {
            mBean.task_type = 1;
        } else {
            mBean.task_type = 0;
        }
        // Scaled by 1000 like total_duration; a total_duration of 1800 becomes 1,800,000, which
        // taskInfoDownload divides by 60000 to say 30 minutes.
        mBean.min_duration = mTaskDetail.min_duration * 1000;
        mBean.min_distance = mTaskDetail.min_distance;
        mBean.uplan_id = mTaskDetail.uplan_id;
        mBean.utask_id = mTaskDetail.utask_id;
        mBean.task_title = mTaskDetail.task_title;
        mBean.total_distance = mTaskDetail.total_distance;
        mBean.total_duration = mTaskDetail.total_duration * 1000;
        // The bean receives the response's currentDays plus one.
        mBean.currentDays = mTaskDetail.currentDays + 1;
        mBean.totalDays = mTaskDetail.totalDays;
        mBean.planTitle = mTaskDetail.planTitle;
        mBean.fatigueValue = mTaskDetail.fatigueValue;
        mBean.singleTaskType = mTaskDetail.singleTaskType;
        mBean.isStageTest = isStageTest;
        mBean.isFreeCustom = isFreeCustomTrain;
        List<RunPlanTaskBean.SonTaskBean> sonList = new ArrayList<>();
        // value is the running end point of each son task and wholeValue the final sum; both stay
        // 0 for free custom training.
        long value = 0L;
        long wholeValue = 0L;

        // Non-custom example: son tasks with unit 0 and sonTaskTargetNew 2, then unit 1 and 10,
        // give single values 2000 and 600,000 and cumulative values 2000 and 602,000, so
        // wholeValue is 602,000.
        for(SonTasks mSonTask : mTaskDetail.son_tasks){
            String sonName = "";
            if(isFreeCustomTrain) {
                // Type and target are joined with "@!@", the same separator used by the broadcast
                // templates below.
                sonName = RunPlanUtils.convertTaskType(mSonTask.sonTaskType) +
                        "@!@" + RunPlanUtils.converUnitText(mSonTask.sonTaskTarget,  mSonTask.durationType==0 ? 1 : 0);
            }else {
                sonName = RunPlanUtils.convertTaskType(mSonTask.sonTaskType) +
                        "@!@" + mSonTask.getFormatTaskTarget() + RunPlanUtils.convertTaskUnit(mSonTask.sonTaskUnit);
            }
            // Each son task adds two speech fragments, its type text and its target-with-unit
            // text.
            mContentList.add(RunPlanUtils.convertTaskType(mSonTask.sonTaskType));
            mContentList.add(mSonTask.getFormatTaskTarget() + RunPlanUtils.convertTaskUnit(mSonTask.sonTaskUnit));
            long singleValue = mSonTask.sonTaskTargetNew;
            if(isFreeCustomTrain) {
                // Free custom: the value is not accumulated; a durationType of 0 keeps
                // sonTaskTarget as it is, any other value multiplies it by 1000.
                value = mSonTask.durationType == 0?mSonTask.sonTaskTarget:mSonTask.sonTaskTarget*1000;
                singleValue = mSonTask.durationType == 0?mSonTask.sonTaskTarget:mSonTask.sonTaskTarget*1000;
            } else {
                // Units 0 and 1 are scaled to metres and milliseconds and mark the task as type 0;
                // unit 2 is left unscaled and marks type 1.
                if (mSonTask.sonTaskUnit != 2) {
                    mBean.task_type = 0;
                    if (mSonTask.sonTaskUnit == 0) { //公里
                        singleValue = singleValue * 1000;
                    } else { //分钟 换成 毫秒
                        singleValue = singleValue * 60 * 1000;
                    }
                } else {
                    mBean.task_type = 1;
                }
                value = value + singleValue;
                wholeValue = value;
            }
            sonList.add(new RunPlanTaskBean.SonTaskBean(mSonTask.sonTaskType, value, sonName, singleValue, mSonTask.customTaskId, mSonTask.intensityType, mSonTask.intensityValue, mSonTask.durationType));
        }

        mBean.son_tasks = sonList;
        mBean.mWholeValue = wholeValue;
        mBean.mTaskSwitchCount = SmartVoiceManager.getInstance().getRunPlanCountdownNum(10);
        mBean.mLastTaskSwitchCount = SmartVoiceManager.getInstance().getRunPlanCountdownNum(11);
        // The start view receives these ids and flags as strings, including the progress text from
        // setRunplanProgress.
        mView.setmExtraData("uplan_id", String.valueOf(mBean.uplan_id));
        mView.setmExtraData("utask_id", String.valueOf(mBean.utask_id));
        mView.setmExtraData("plan_progress", planProcess);

        mView.setmExtraData("single_task_type", String.valueOf(mTaskDetail.singleTaskType));
        mView.setmExtraData("free_custom_plan_id", String.valueOf(mTaskDetail.freeCustomPlanId));
        if(mBean.utask_id != -1) {
            mContentList.add(mBean.task_title);
        }
        // Without a broadcast config in RunPlanManager the bean gets no templates and no voice
        // download starts, but the bean is still registered.
        if(RunPlanManager.getInstance().getRunPlanBCRemainBean() != null) {
            dealRunplanConfig(RunPlanManager.getInstance().getRunPlanBCRemainBean(), mBean);
        }

        // Registers the filled bean with RunPlanManager.
        RunPlanManager.getInstance().addRunPlanTask(mBean);
    }

    public OnClickLookMoreListener getmLookMoreListener() {
        return mLookMoreListener;
    }

    public void setmLookMoreListener(OnClickLookMoreListener mLookMoreListener) {
        this.mLookMoreListener = mLookMoreListener;
    }

    /**
     * Failures and error codes are only logged, so an earlier stored value stays in place.
     */
    private void getUserSpeedInfo(){
        Request.post(getContext(), new GetSpeechSpeedInfoRequest(), new ResCallBack<GetSpeechSpeedInfoResponse>() {
            @Override
            public void onSuccess(GetSpeechSpeedInfoResponse speechSpeedInfoResponse, String s) {
                SLog.d("getSpeechSpeedInfo success" + s);
                // The speed configuration is stored as JSON under "runplan_speed_info" for readers
                // elsewhere.
                SPUtils.put(getContext().getApplicationContext(), "runplan_speed_info", GsonUtils.toString(speechSpeedInfoResponse.runSpeedConf));
            }

            @Override
            public void onErrCode(String s, String s1) {
                SLog.d("getSpeechSpeedInfo error" + s1);

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                SLog.d("getSpeechSpeedInfo failed" + s);
            }
        });
    }

    private void dealSpeedMinkm(List<GetSpeechSpeedInfoResponse.SpeedInfo> freeCustomSpeedList, long sonTaskId) {
        int size = freeCustomSpeedList.size();
        RunPlanManager.getInstance().getRunningRunPlanTask();
        for (int i = 0; i < size; i++) {
            if (freeCustomSpeedList.get(i).taskId == sonTaskId) {
                String mkmString = freeCustomSpeedList.get(i).speed;
                break;
            }
        }
    }

    /**
     * Copies the shared config lists onto the bean, fills templates per content type, and only
     * then downloads voices so mContentList holds every fragment.
     */
    private void dealRunplanConfig(RunPlanBCRemainBean runPlanBCRemainBean, RunPlanTaskBean mBean) {
        mBean.lthmilDataList = runPlanBCRemainBean.lthmilData;
        mBean.minkmBoardcastIntervalList = runPlanBCRemainBean.minkmBoardcastInterval;
        mBean.speedDistribution = runPlanBCRemainBean.speedDistributionBoardcast;
        int size = runPlanBCRemainBean.boardcastContent.size();
        // Entries with null content are skipped and leave no entry in the bean's remainMap.
        for (int i = 0; i < size; i++) {
            RunPlanBCRemainBean.BoardCastContent boardCastContent = runPlanBCRemainBean.boardcastContent.get(i);
            if (boardCastContent.content != null) {
                taskInfoDownload(mBean, boardCastContent);
            }
        }

        //下载播报语音
        if (RunPlanVoicePlayManager.isAvailable()) {
            // Both downloads run only when RunPlanVoicePlayManager reports it is available; the
            // phrase list is this view's mContentList.
            RunPlanVoicePlayManager.getInstance().downloadRunPlanConfigString();
            RunPlanVoicePlayManager.getInstance().downloadVoice(mContentList, null);
        }
    }

    private void taskInfoDownload(RunPlanTaskBean runPlanTaskBean,RunPlanBCRemainBean.BoardCastContent boardCastContent) {
        switch (boardCastContent.type) {
            case 0:
                // 任务概述语音
                String overView = boardCastContent.content;
                // Example: "Start {task_name} now" with title "Easy run" becomes "Start @!@Easy
                // run@!@ now", which splits into "Start ", "Easy run" and " now".
                overView = overView.replaceAll("\\u007btask_name\\u007d", "@!@" + runPlanTaskBean.task_title + "@!@");
                overView = overView.replaceAll("\\u007btask_type\\u007d", "@!@" + RunPlanUtils.converTimeOrKmStr(runPlanTaskBean.task_type) + "@!@");
                // Type 0 states minutes from total_duration in milliseconds (1,800,000 / 60000 =
                // 30); any other type states whole kilometres from total_distance.
                if (runPlanTaskBean.task_type == 0) {
                    overView = overView.replaceAll("\\u007btask_target\\u007d", "@!@" + (runPlanTaskBean.total_duration / 60000) + getResources().getString(R.string.runplan_minutes) + "@!@");     //分钟

                } else {
                    overView = overView.replaceAll("\\u007btask_target\\u007d", "@!@" + SportUtils.toKMInt(runPlanTaskBean.total_distance) + getResources().getString(R.string.runplan_km) + "@!@");       //公里
                }
                runPlanTaskBean.taskOverView = overView;
                runPlanTaskBean.remainMap.put(boardCastContent.type, overView);
                // Each distinct part, both fixed text and filled values, becomes a speech
                // fragment.
                String[] overviewParts = overView.split("@!@");
                int length = overviewParts.length;
                for (int n = 0; n < length; n++) {
                    String overviewStr = overviewParts[n];
                    if (mContentList != null && !mContentList.contains(overviewStr)) {
                        mContentList.add(overviewStr);
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                String speedRemind = boardCastContent.content;
                // remainMap gets the raw template with every brace turned into "@!@", so
                // placeholder names stay between markers for later filling.
                runPlanTaskBean.remainMap.put(boardCastContent.type, boardCastContent.content.replaceAll("\\u007b", "@!@").replaceAll("\\u007d", "@!@"));
                // For speech, only the two speed placeholders are cut out: "You are
                // {run_speed_state}, please {run_speed_remind}" yields "You are " and ", please ".
                speedRemind = speedRemind.replaceAll("\\u007brun_speed_state\\u007d", "@!@").replaceAll("\\u007brun_speed_remind\\u007d", "@!@");
                String[] speedRemindStr = speedRemind.split("@!@");
                int speedRemindLength = speedRemindStr.length;
                for (int n = 0; n < speedRemindLength; n++) {
                    String remindStr = speedRemindStr[n];
                    if (mContentList != null && !mContentList.contains(remindStr)) {
                        mContentList.add(remindStr);
                    }
                }
                break;
            // Types 8 and 9: the four finished and unfinished subtask placeholders are cut out to
            // find the fixed fragments, and remainMap keeps the brace-marked template as for types
            // 1 to 7.
            case 8:
            case 9:
                //剩余时间与距离
                String[] remainTimeOrDistanceStr = boardCastContent.content.replaceAll("\\u007bsubtask_duration_finished\\u007d", "@!@")
                        .replaceAll("\\u007bsubtask_distance_finished\\u007d", "@!@")
                        .replaceAll("\\u007bsubtask_duration_unfinished\\u007d", "@!@")
                        .replaceAll("\\u007bsubtask_distance_unfinished\\u007d", "@!@")
                        .split("@!@");
                int remainTimeOrDistanceLength = remainTimeOrDistanceStr.length;
                for (int n = 0; n < remainTimeOrDistanceLength; n++) {
                    String remainStr = remainTimeOrDistanceStr[n];
                    if (mContentList != null && !mContentList.contains(remainStr)) {
                        mContentList.add(remainStr);
                    }
                }
                runPlanTaskBean.remainMap.put(boardCastContent.type, boardCastContent.content.replaceAll("\\u007b", "@!@").replaceAll("\\u007d", "@!@"));
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                // Types 10 to 22 have no placeholders handled here, so the whole content is stored
                // and spoken as one fragment.
                runPlanTaskBean.remainMap.put(boardCastContent.type, boardCastContent.content);
                mContentList.add(boardCastContent.content);
                break;
            case 23:
            case 24:
                // Types 23 and 24 are stored only, with no speech fragment queued for download.
                runPlanTaskBean.remainMap.put(boardCastContent.type, boardCastContent.content);
                break;
            case 25:
                //自定义任务概述语音
                String freeCusotmOverView = boardCastContent.content;
                // Type 25 fills only the task name and is stored, but no fragment is added to
                // mContentList.
                freeCusotmOverView = freeCusotmOverView.replaceAll("\\u007btask_name\\u007d", "@!@" + runPlanTaskBean.task_title + "@!@");
                runPlanTaskBean.freeCustomTaskOverView = freeCusotmOverView;
                runPlanTaskBean.remainMap.put(boardCastContent.type, freeCusotmOverView);
                break;
            default:
                break;
        }
    }
}
