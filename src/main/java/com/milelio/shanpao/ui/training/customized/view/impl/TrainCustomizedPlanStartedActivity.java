/*
 * Shows a customized training plan the user has started, with header, calendar, completion
 * progress, per-day list, share and settings. Setup follows the same closure path as the preview
 * screen, except that onCreateBody also registers with EventBus, and onDestroy unregisters. The
 * presenter reports through showData(Object, List, listener): it rebuilds mSettingBean, fills the
 * header and calendar, then the adapter. showData(List) later replaces only the list. A new
 * intent, a matching TrainEvent or a refresh tap reloads from the server. The settings screen's
 * result either closes this screen or replaces mSettingBean.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.customized.adapter.TrainCustomizedPlanStartedAdapter;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingDetailResponse;
import com.milelio.shanpao.ui.training.customized.modle.PlanSettingBean;
import com.milelio.shanpao.ui.training.customized.presenter.impl.TrainCustomizePlanDetailPresent;
import com.milelio.shanpao.ui.training.customized.view.ITrainCustomizePlanView;
import com.milelio.shanpao.ui.training.diet.widget.TrainDietChangeProgress;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.utils.DataTransferUtils;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainCustomizedPlanStartedActivity extends SPBaseActivity implements ITrainCustomizePlanView {

    /**
     * Static join point for onCreate, created in the static initializer before any instance
     * exists.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private ImageView mShare, mSetting, mPoster;
    private TextView mPlanName, mWeeks, mDays, mPerDayTime, mCompletedCount, mCompletedPercent;
    private TrainingCourseDayView mCalendarView;
    private TrainDietChangeProgress mProgress;
    private TrainCustomizedPlanStartedAdapter mAdapter;
    public NetworkAnomalyLayout abnormalLayout;
    /**
     * Kept as a field because onNewIntent and onEventMainThread also reload through it. It is null
     * until initView runs, so both depend on onCreate having finished.
     */
    private TrainCustomizePlanDetailPresent mPresent;
    public static final String PLAN_ID = "plan_id";
    /**
     * Last plan delivered by the presenter; null until the first three-argument showData.
     */
    private CustomizedTrainingDetailResponse mPlanBean;
    public ImageView mBack;
    public long mPlanId;
    private RecyclerView mRecyclerView;
    /**
     * Settings snapshot handed to the settings screen. It is rebuilt from each delivered plan and
     * replaced by a result-code-2 return from that screen.
     */
    private PlanSettingBean mSettingBean;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("TrainCustomizedPlanStartedActivity.java",
                TrainCustomizedPlanStartedActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizedPlanStartedActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 83);
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    // onCreate 的原始方法体，由 PermissionAspect 通过闭包调用
    static void onCreateBody(TrainCustomizedPlanStartedActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // The framework onCreate must run before the layout is set and the views are looked up.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.train_customized_plan_started_layout);
        if (activity.getIntent() != null) {
            activity.mPlanId = activity.getIntent().getLongExtra(PLAN_ID, 0);
        }
        activity.initView();
        // Registration comes after initView, so any TrainEvent delivered already finds mPresent
        // set. onDestroy undoes this.
        EventBus.getDefault().register(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure reads this array back by position: index 0 = activity, 1 = Bundle, 2 =
            // join point.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new TrainCustomizedPlanStartedOnCreateClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the same request as onCreate. The new intent is not stored with setIntent,
        // so mPlanId keeps the value read in onCreate.
        mPresent.getDataFromServer(0);
    }

    private void initView() {
        final TrainCustomizedPlanStartedActivity activity = this;
        mBack = findViewById(R.id.back);
        mShare = findViewById(R.id.share);
        mPoster = findViewById(R.id.plan_poster);
        mPlanName = findViewById(R.id.plan_name);
        mWeeks = findViewById(R.id.weeks);
        mDays = findViewById(R.id.days);
        mPerDayTime = findViewById(R.id.per_day_time);
        mProgress =  findViewById(R.id.plan_progress);
        mCompletedCount = findViewById(R.id.completed_count);
        mCompletedPercent = findViewById(R.id.completed_percent);
        mSetting = findViewById(R.id.plan_setting);
        mCalendarView = findViewById(R.id.plan_calender_view);
        mRecyclerView = findViewById(R.id.detail_wrapper);
        mAdapter = new TrainCustomizedPlanStartedAdapter(this);
        LinearLayoutManager mManager = new LinearLayoutManager(activity);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        // The adapter is attached before the first request, so it is in place when data arrives.
        mRecyclerView.setAdapter(mAdapter);
        mPresent = new TrainCustomizePlanDetailPresent(activity, activity);
        // This screen always requests with 0: at start, on refresh, on a new intent and on a
        // matching event.
        mPresent.getDataFromServer(0);
        abnormalLayout = findViewById(R.id.is_empty);
        abnormalLayout.setOnClickRefreshListener(() -> mPresent.getDataFromServer( 0));
        mBack.setOnClickListener(v -> activity.finish());
        // The plan id is sent both into the share dialog's network data and into the statistics
        // event, the dialog first.
        mShare.setOnClickListener(v -> {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("plan_id", mPlanId);
            doShare(53, ShareUtils.TrainingPlanShare(activity, String.valueOf(mPlanId)),extra);
            Map<String, String> map = new HashMap<>();
            map.put("plan_id", String.valueOf(mPlanId));
            MiguMonitor.onEvent("5010038", map);
        });

    }

    @Override
    public void showLoadingProgress() {
        showPendingDialog();
    }

    @Override
    public void closeLoadingProgress() {
        dismissPendingDialog();
    }

    @Override
    public void showData(Object plan) {

    }

    @Override
    public void showData(List<Object> data) {
        // Posted to the RecyclerView's message queue, so setting the new list and scrolling back
        // to the first row run together on the UI thread.
        mRecyclerView.post(() -> {
            mAdapter.setData(data);
            mRecyclerView.scrollToPosition(0);
        });
    }

    @Override
    public void showData(Object plan, List<Object> planList, TrainingCourseDayView.OnTrainingCourseDaySelectLintener lintener) {
        // The cast fails with ClassCastException for any other plan type. The settings bean is
        // rebuilt from each plan before the header and calendar are refreshed.
        this.mPlanBean = (CustomizedTrainingDetailResponse) plan;
        modifiedSettingData(mPlanBean);
        initData((CustomizedTrainingDetailResponse) plan);
        mCalendarView.setListener(lintener);
        // The adapter gets the plan id before its data, so rows bound from planList can use it.
        mAdapter.setPlanId(mPlanId);
        mAdapter.setData(planList);
    }

    /**
     * 收到 key = 2、status = 0 的训练事件时重新加载数据
     * @param event 训练事件
     */
    public void onEventMainThread(TrainEvent event) {
        // Only a TrainEvent with key 2 and status 0 triggers a reload; any other event is ignored.
        // EventBus delivers onEventMainThread handlers on the main thread.
        if (event.getKey() == 2 && event.getStatus() == 0) {
            mPresent.getDataFromServer(0);
        }
    }

    private void doShare(int shareId, ShareBean shareBean, HashMap<String, Object> extra) {
        ShareDialog shareDialog = new ShareDialog(this, shareBean, mShareDialogItemArr);
        shareDialog.setNetData(shareId,extra);
        shareDialog.setRelatedEventId("5010038");
        shareDialog.setShareType("407");
        shareDialog.show();
    }

    /**
     * Share item codes handed to ShareDialog; this array is set before any listener can call
     * doShare.
     */
    private int[] mShareDialogItemArr = {1, 2, 6, 7, 5};

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding on to, and delivering events to, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for each delivered plan, so the settings click listener is replaced on every reload.
     * The listener reads mSettingBean and mPlanId at click time.
     */
    private void initData(CustomizedTrainingDetailResponse trainPlan) {
        mShare.setVisibility(View.VISIBLE);
        mBack.setImageResource(R.drawable.common_nav_btn_back_sel);
        mSetting.setVisibility(View.VISIBLE);
        // The calendar cannot take the response directly; DataTransferUtils converts it to the
        // calendar's course info.
        mCalendarView.setData(DataTransferUtils.customizedPlanBeanToTrainCourseInfo(trainPlan));    //这里对数据进行转换
        BitmapCache.display(trainPlan.descImgPath, mPoster);
        mPlanName.setText(trainPlan.planName);
        mWeeks.setText(getString(R.string.train_customized_weeks, trainPlan.weeks));
        mDays.setText(getString(R.string.train_customized_days, trainPlan.trainNum));
        String perDayTime = SportUtils.toTimerZh(trainPlan.dayTime);
        mPerDayTime.setText(perDayTime);
        // The day unit 天 is appended to planProgress before formatDelimiterData splits the text at
        // "/" into mCompletedCount.
        StringFormatUtils.formatDelimiterData(
                this, mCompletedCount, trainPlan.planProgress + "天", "/"
        );
        mCompletedPercent.setText(getString(R.string.plan_finish_percentage, trainPlan.progress));
        // The same progress value drives both the percentage text and the bar.
        mProgress.setProgress(trainPlan.progress);
        final TrainCustomizedPlanStartedActivity activity = this;
        // The settings screen gets the plan id, the current settings bean and come_from 0. Request
        // code 1 is handled in onActivityResult.
        mSetting.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FitnessPlanStartedSettingActivity.class);
            intent.putExtra(PLAN_ID, mPlanId);
            intent.putExtra("setting_bean", mSettingBean);
            intent.putExtra("come_from", 0);
            startActivityForResult(intent, 1);
        });
    }

    /**
     * Copies the plan's settings into a fresh PlanSettingBean. plan_url is inserted into the
     * pre_url format string rather than copied raw.
     */
    private void modifiedSettingData(CustomizedTrainingDetailResponse trainPlan) {
        mSettingBean = new PlanSettingBean();
        mSettingBean.plan_id = trainPlan.planId;
        mSettingBean.times = trainPlan.times;
        mSettingBean.is_auto_sys = trainPlan.isAutoSys;
        mSettingBean.warn_time = trainPlan.warnTime;
        mSettingBean.is_warn = trainPlan.isWarn;
        mSettingBean.plan_url = getString(R.string.pre_url, trainPlan.planUrl);
        mSettingBean.startTime = trainPlan.startDate;
        mSettingBean.endTime = trainPlan.endDate;
        // titleMap stays null when trainList is null or empty. Otherwise it maps each day's
        // startTime to its dayPlanName in list order and skips empty names. A repeated startTime
        // overwrites the earlier name but keeps its first position, e.g. [(t1,"A"), (t2,""),
        // (t1,"C")] gives {t1: "C"}.
        if (!(trainPlan.trainList == null || trainPlan.trainList.isEmpty())) {
            mSettingBean.titleMap = new LinkedHashMap<>();
            for (int i = 0; i < trainPlan.trainList.size(); i++) {
                if (!TextUtils.isEmpty(trainPlan.trainList.get(i).dayPlanName)) {
                    mSettingBean.titleMap.put(trainPlan.trainList.get(i).startTime, trainPlan.trainList.get(i).dayPlanName);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the settings screen. Result 1 closes this screen, and result 2 with data
        // replaces the settings bean. Any other result, or result 2 without data, changes nothing.
        if (requestCode == 1) {
            if (resultCode == 1) {
                finish();
            } else if (resultCode == 2) {
                if(data != null) {
                    mSettingBean = (PlanSettingBean) data.getSerializableExtra("setting_bean");
                }
            }
        }
    }

    /**
     * Throws the given throwable unchanged. The cast to T is erased, so checked exceptions escape
     * onCreate without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateBody reach SPBaseActivity.onCreate, since super is only usable from
     * an instance method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
