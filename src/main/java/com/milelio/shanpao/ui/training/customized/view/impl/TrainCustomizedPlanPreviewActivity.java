/*
 * Shows a read-only preview of a customized training plan, chosen by the plan_id intent extra.
 * onCreate hands setup to PermissionAspect's activity-create advice through a closure, and that
 * closure calls back into onCreateBody. onCreateBody runs the framework onCreate, inflates the
 * layout, reads the plan id and wires the views. TrainCustomizePlanDetailPresent fetches the plan
 * and reports it through showData(Object), which fills the header and the adapter and then shows
 * the share and exit buttons. Share and exit both act on mPlanId, which stays 0 when the extra is
 * absent.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.ShapeImageView;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.model.bean.ShareBean;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.customized.adapter.TrainCustomizePlanBeforeAdapter;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;
import com.milelio.shanpao.ui.training.customized.presenter.impl.TrainCustomizePlanDetailPresent;
import com.milelio.shanpao.ui.training.customized.view.ITrainCustomizePlanView;
import com.milelio.shanpao.ui.training.plan.view.TrainCourseQuitDialogFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TrainCustomizedPlanPreviewActivity extends SPBaseActivity implements ITrainCustomizePlanView {

    /**
     * Static join point describing the execution of onCreate. It is built once in the static
     * initializer, so it exists before any instance runs onCreate, and every onCreate call reuses
     * it.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private ImageView mShare;
    private ShapeImageView mPoster;
    private TextView mPlanName, mWeeks, mDays, mPerDayTime, mExit;
    private TrainCustomizePlanBeforeAdapter mAdapter;
    public NetworkAnomalyLayout abnormalLayout;
    public static final String PLAN_ID = "plan_id";
    public long mPlanId;

    static {
        initStaticParts();
    }

    /**
     * Builds the signature of onCreate: modifier string "4" (Modifier.PROTECTED), one Bundle
     * parameter named savedInstanceState, and a void return. Join points made in onCreate use this
     * signature to describe the call.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("TrainCustomizedPlanPreviewActivity.java",
                TrainCustomizedPlanPreviewActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.customized.view.impl.TrainCustomizedPlanPreviewActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 66);
    }

    /**
     * No title parameters are supplied; the layout has its own back, share and exit controls.
     */
    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    // onCreate 的原始方法体，由 PermissionAspect 通过闭包调用
    static void onCreateBody(TrainCustomizedPlanPreviewActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // The framework onCreate must run before setContentView and before any findViewById in
        // initView.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.train_customized_plan_preview_layout);
        if (activity.getIntent() != null) {
            // If the extra is missing, mPlanId becomes 0, and share and exit then use 0 as the
            // plan id.
            activity.mPlanId = activity.getIntent().getLongExtra(PLAN_ID, 0);
        }
        activity.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order of this array is the contract with the closure, whose run reads it back as
            // index 0 = activity, 1 = Bundle, 2 = join point.
            Object[] state = {this, savedInstanceState, point};
            // Layout and view setup happen only when the advice runs the closure, which in turn
            // calls onCreateBody.
            aspect.adviceOnActivityCreate(new TrainCustomizedPlanPreviewOnCreateClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the advice throws, checked or unchecked, leaves onCreate as is, without
            // being wrapped.
            throw rethrow(throwable);
        }
    }

    private void initView() {
        final TrainCustomizedPlanPreviewActivity activity = this;

        ImageView mBack = findViewById(R.id.back);
        mShare = findViewById(R.id.share);
        mPoster = findViewById(R.id.plan_poster);
        mPlanName = findViewById(R.id.plan_name);
        mWeeks = findViewById(R.id.weeks);
        mDays = findViewById(R.id.days);
        mPerDayTime = findViewById(R.id.per_day_time);
        mExit = findViewById(R.id.exit);

        RecyclerView mRecyclerView = findViewById(R.id.detail_wrapper);
        // The adapter starts empty and is filled by showData once the presenter delivers the plan.
        mAdapter = new TrainCustomizePlanBeforeAdapter(activity, 2);
        LinearLayoutManager mManager = new LinearLayoutManager(activity);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);

        // The activity is passed twice, as context and as the view the presenter reports to. The
        // presenter is only a local, kept alive by the refresh lambda. This screen always requests
        // with 1; the started-plan screen uses 0.
        TrainCustomizePlanDetailPresent mPresent = new TrainCustomizePlanDetailPresent(activity, activity);
        mPresent.getDataFromServer(1);
        mRecyclerView.setAdapter(mAdapter);
        abnormalLayout = findViewById(R.id.is_empty);
        // Tapping the anomaly layout repeats the same request with the same presenter.
        abnormalLayout.setOnClickRefreshListener(() -> mPresent.getDataFromServer(1));
        // The plan id goes both into the share dialog's network data and into the statistics
        // event. The dialog is shown first and the event is logged after it.
        mShare.setOnClickListener(v -> {
            HashMap<String, Object> extra = new HashMap<>();
            extra.put("plan_id", mPlanId);
            doShare(53, ShareUtils.TrainingPlanShare(activity, String.valueOf(mPlanId)), extra);
            Map<String, String> map = new HashMap<>();
            map.put("plan_id", String.valueOf(mPlanId));
            MiguMonitor.onEvent("5010038", map);
        });
        mBack.setOnClickListener(v -> finish());
        // The quit dialog receives this activity as its plan view, and the plan id in its argument
        // Bundle under PLAN_ID.
        mExit.setOnClickListener(v -> {
            TrainCourseQuitDialogFragment dialogFragment = new TrainCourseQuitDialogFragment();
            dialogFragment.setPlanView(activity, 0);
            Bundle bundle = new Bundle();
            bundle.putLong(PLAN_ID, mPlanId);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(activity.getSupportFragmentManager(), "");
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
        // Every field read casts plan to CustomizedTrainingPreviewDetailResponse, so any other
        // type throws ClassCastException here. The poster's last argument is 5 dp converted to
        // pixels.
        BitmapCache.display(((CustomizedTrainingPreviewDetailResponse) plan).descImgPath, mPoster, R.drawable.default_item2_1, DimensionUtils.getPixelFromDp(5));
        mPlanName.setText(((CustomizedTrainingPreviewDetailResponse) plan).planName);
        mWeeks.setText(getString(R.string.train_customized_weeks, ((CustomizedTrainingPreviewDetailResponse) plan).weeks));
        mDays.setText(getString(R.string.train_customized_days, ((CustomizedTrainingPreviewDetailResponse) plan).trainNum));
        // dayTime is formatted by SportUtils.toTimerZh into the per-day duration text.
        String perDayTime = SportUtils.toTimerZh(((CustomizedTrainingPreviewDetailResponse) plan).dayTime);
        mPerDayTime.setText(perDayTime);
        // Share and exit are made visible here, after a plan has been shown.
        mShare.setVisibility(View.VISIBLE);
        mExit.setVisibility(View.VISIBLE);
        mAdapter.setData(((CustomizedTrainingPreviewDetailResponse) plan));
    }

    /**
     * This screen fills itself only from the single-plan callback; the list and calendar variants
     * leave the views untouched.
     */
    @Override
    public void showData(List<Object> data) {

    }

    @Override
    public void showData(Object plan, List<Object> planList, TrainingCourseDayView.OnTrainingCourseDaySelectLintener lintener) {

    }

    /**
     * Opens a share dialog for the given share bean, showing the items in mShareDialogItemArr. The
     * share id and extras are attached as network data, along with a fixed event id and share
     * type.
     */
    private void doShare(int shareId, ShareBean shareBean, HashMap<String, Object> extra) {
        ShareDialog shareDialog = new ShareDialog(this, shareBean, mShareDialogItemArr);
        shareDialog.setNetData(shareId, extra);
        shareDialog.setRelatedEventId("5010038");
        shareDialog.setShareType("407");
        shareDialog.show();
    }

    /**
     * Instance initializers run before the constructor body, so this array is set before initView
     * can attach any click listener.
     */
    private int[] mShareDialogItemArr = {1, 2, 6, 7, 5};

    /**
     * Throws the given throwable unchanged. The cast to T is erased, so a checked exception passes
     * out of onCreate, which declares none. The RuntimeException return type only lets callers
     * write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * onCreateBody is static and cannot use super, so it reaches SPBaseActivity.onCreate through
     * this instance method.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
