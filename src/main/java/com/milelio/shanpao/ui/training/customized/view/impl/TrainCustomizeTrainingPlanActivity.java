/*
 * Runs a step-by-step setup screen that builds either a training plan or a diet plan, chosen by
 * the COME_FROM intent extra. At start-up the presenter fetches the choice data, and showData
 * places the demand fragment as the first back-stack entry. The collect and set methods fill the
 * shared uploadBean, and uploadSettings sends it. For training, level 0 requests a preview and
 * keeps its planId and startDate, and level 1 confirms that planId, so level 1 needs a successful
 * preview first. For a diet, level 0 uploads the plan in one step. On success the profile is
 * saved, a finish animation plays, an EventBus event is posted, and the screen opens the plan's
 * detail page and closes.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DateUtil;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.customized.modle.CustomizeTrainPlanUploadBean;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedPlanUploadresponse;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingChoiceResponse;
import com.milelio.shanpao.ui.training.customized.modle.CustomizedTrainingPreviewDetailResponse;
import com.milelio.shanpao.ui.training.customized.presenter.impl.TrainCustomizePlanPresent;
import com.milelio.shanpao.ui.training.customized.view.ITrainCustomizePlanView;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.response.DietPlanDetailResponse;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description: 定制化的训练计划Activity
 */
public class TrainCustomizeTrainingPlanActivity extends SPBaseActivity implements ITrainCustomizePlanView {
    /**
     * Lint-checked set of the two entry sources. It is kept only in source, so at run time the
     * values are plain ints.
     */
    @IntDef({FROM_TRAIN, FROM_DIET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface COME_FROM{}

    /**
     * Intent extra that carries FROM_TRAIN or FROM_DIET. When it is absent, onCreate falls back to
     * FROM_TRAIN.
     */
    public static final String CUSTOM_COME_FROM_KEY = "custom_comefrom_key";
    public static final int FROM_TRAIN = 0;
    public static final int FROM_DIET = 1;

    public TextView title;

    public RelativeLayout titleWrapper;
    /**
     * Accumulates every answer from the collect and set methods. uploadSettings copies it field by
     * field into whichever request it sends.
     */
    public CustomizeTrainPlanUploadBean uploadBean = new CustomizeTrainPlanUploadBean();

    /**
     * Same back rule as onBackPressed, for the on-screen back arrow.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                // The demand fragment added in showData is the first back-stack entry, so a count
                // of 1 means the user is on the root step and the screen should close instead.
                if (mManager.getBackStackEntryCount() > 1) {
                    // findFragmentByTag also finds fragments that are still held in the back
                    // stack. The title is hidden whenever an action-tagged fragment exists, not
                    // only when it is on top.
                    if (mManager.findFragmentByTag(TrainCustomizeTrainingPlanActivity.ACTION_FRAGMENT) != null) {
                        title.setVisibility(View.GONE);
                    }
                    mManager.popBackStack();
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Read before setContentView and initView, because initView already branches on
            // mComeFrom to choose the loading hint text.
            mComeFrom = getIntent().getIntExtra(CUSTOM_COME_FROM_KEY, FROM_TRAIN);
        }
        setContentView(R.layout.train_customize_plan_layout);
        initView();
    }

    private ConstraintLayout animWrapper;
    private ImageView loadAnim;
    /**
     * Plan start time copied from the training preview response. finishTrainUploadAnim compares it
     * with the current time in seconds.
     */
    private long startDate;
    /**
     * Training plan id from the preview response, sent back by the level 1 confirm request. It
     * stays 0 until a preview has succeeded.
     */
    private long planId;

    private void initView() {
        animWrapper = findViewById(R.id.upload_wrapper);
        loadAnim = findViewById(R.id.upload_loading_anim);
        ImageView mBack = findViewById(R.id.back);
        title = findViewById(R.id.title);
        titleWrapper = findViewById(R.id.title_wrapper);
        abnormalLayout = findViewById(R.id.is_empty);
        layoutWrapper = findViewById(R.id.content_wrapper);
        loadingHint = findViewById(R.id.loading_hint);
        // Only the training flow overrides the hint; the diet flow keeps whatever text the layout
        // defines.
        if (mComeFrom == FROM_TRAIN) {
            loadingHint.setText("计划将保存在您的训练首页");
        }

        mManager = getSupportFragmentManager();
        // The presenter is a local variable; the refresh lambda below captures it, so the retry
        // reuses the same instance.
        TrainCustomizePlanPresent present = new TrainCustomizePlanPresent(this, this);
        present.getDataFromServer();
        // Lets the network-error layout repeat the initial data request when the user taps
        // refresh.
        abnormalLayout.setOnClickRefreshListener(
                ()-> present.getDataFromServer()
        );
        mBack.setOnClickListener(onClickListener);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return null;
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
    public void showData(List<Object> datas) {

    }

    private CustomizedTrainingChoiceResponse mShowedData;
    private FragmentManager mManager;
    private FragmentTransaction mTransaction;

    @Override
    public void showData(Object data) {
        // Stores the choice response so that fragments can read it later through getData. The cast
        // fails if any other type is passed in.
        mShowedData = (CustomizedTrainingChoiceResponse) data;
        mTransaction = mManager.beginTransaction();
        demandFragment = new TrainCustomizePlanDemandFragment();
        demandFragment.setData(mShowedData.goalList);
        // The diet flow marks the demand fragment as CUSTOMIZE_FROM_SECOND. The training flow
        // leaves the fragment's own default.
        if (mComeFrom == FROM_DIET) {
            demandFragment.setComeFrom(CUSTOMIZE_FROM_SECOND);
        }
        mTransaction.add(R.id.content_wrapper, demandFragment, TrainCustomizeTrainingPlanActivity.DEMAND_FRAGMENT);
        // Adding to the back stack makes this the single root entry that the back handlers compare
        // against.
        mTransaction.addToBackStack(null);
        mTransaction.commit();
    }

    @Override
    public void showData(Object detailObj, List<Object> previewList, TrainingCourseDayView.OnTrainingCourseDaySelectLintener listener) {

    }

    @Override
    public void onBackPressed() {
        if (mManager.getBackStackEntryCount() > 1) {
            if (mManager.findFragmentByTag(TrainCustomizeTrainingPlanActivity.ACTION_FRAGMENT) != null) {
                title.setVisibility(View.GONE);
            }
            mManager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Returns the choice response stored by showData, or null before it has run.
     */
    public CustomizedTrainingChoiceResponse getData() {
        return mShowedData;
    }

    public FragmentManager getManager() {
        return mManager;
    }

    /**
     * Level 0 sends the collected settings for the current flow, and level 1 confirms a previewed
     * training plan. Any other level does nothing.
     */
    public void uploadSettings(int level) {
        if (level == 0) {
            if (mComeFrom == FROM_TRAIN) {
                // Reuses the visible week fragment so it receives the preview result. If none is
                // found, or it is hidden, a new instance takes the callbacks instead.
                weekFragment = (TrainCustomizePlanWeekFragment) mManager
                        .findFragmentByTag(TrainCustomizeTrainingPlanActivity.WEEK_FRAGMENT);
                if (weekFragment == null || !weekFragment.isVisible()) {
                    weekFragment = new TrainCustomizePlanWeekFragment();
                }
                // The training preview uses the pending dialog, while the diet upload and the
                // level 1 confirm use the full-screen upload animation.
                showLoadingProgress();
                TrainRequest.GetPlanPreviewRequest request = new TrainRequest.GetPlanPreviewRequest();
                if (uploadBean != null) {
                    request.sex = uploadBean.sex;
                    request.age = uploadBean.age;
                    request.height = uploadBean.height;
                    request.weight = uploadBean.weight;
                    request.fat_rate = uploadBean.fatRate;
                    request.ab_type = uploadBean.abType;
                    request.goal_type = uploadBean.goalType;
                    request.part_type = uploadBean.partType;
                    request.mechanics_type = uploadBean.machineType;
                    request.is_add_run = uploadBean.isRun;
                    request.start_time = uploadBean.startDate;
                    request.week_plan = uploadBean.weekPlan;
                }
                request.postNoCache(new ResCallBack<CustomizedTrainingPreviewDetailResponse>() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        closeLoadingProgress();
                        weekFragment.uploadFailed(content);
                    }

                    @Override
                    public void onSuccess(CustomizedTrainingPreviewDetailResponse response, String content) {
                        closeLoadingProgress();
                        // Keeps the id and start time for the later level 1 confirm and for the
                        // routing in finishTrainUploadAnim.
                        planId = response.planId;
                        startDate = response.startDate;
                        weekFragment.uploadSuccess(response);
                        // The profile is saved as soon as the server accepts the settings, before
                        // any animation or navigation.
                        saveUserInfo();
                    }

                    @Override
                    public void onErrCode(String errCode, String msg) {
                        closeLoadingProgress();
                        weekFragment.uploadFailed(msg);
                    }
                });
            } else if (mComeFrom == FROM_DIET) {
                TrainRequest.GetUploadDietPlanSettingRequest request = new TrainRequest.GetUploadDietPlanSettingRequest();
                if (uploadBean != null) {
                    request.sex = uploadBean.sex;
                    request.age = uploadBean.age;
                    request.height = uploadBean.height;
                    request.weight = uploadBean.weight;
                    request.fat_rate = uploadBean.fatRate;
                    request.ab_type = uploadBean.abType;
                    request.goal_type = uploadBean.goalType;
                    request.plan_days = uploadBean.planDays;
                    request.start_time = uploadBean.startDate;
                }
                // The animation starts before the request, so each failure callback must hide it
                // through failedAnim.
                showUploadAnim();
                request.postNoCache(new ResCallBack<DietPlanDetailResponse>() {
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        failedAnim();
                    }

                    @Override
                    public void onSuccess(DietPlanDetailResponse response, String content) {
                        // Lets the loading animation run for 2 s before the finish animation. With
                        // the 1 s delay inside finishUploadAnim, the screen closes about 3 s after
                        // the response.
                        SPExecutor.get().runOnUiThreadDelayed(() ->
                            finishUploadAnim(response.planId)
                        , 2000);
                        saveUserInfo();
                    }

                    @Override
                    public void onErrCode(String errCode, String msg) {
                        failedAnim();
                    }
                });
            }
        } else if (level == 1) {
            showUploadAnim();
            TrainRequest.GetPlanConfirmRequest request = new TrainRequest.GetPlanConfirmRequest();
            request.plan_id = planId;
            // Unlike the two level 0 requests, this one goes through post rather than postNoCache.
            request.post(new ResCallBack<CustomizedPlanUploadresponse>() {
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    failedAnim();
                }

                @Override
                public void onSuccess(CustomizedPlanUploadresponse response, String content) {
                    // Same 2 s pause as the diet path, followed by the training finish sequence.
                    SPExecutor.get().runOnUiThreadDelayed(
                            ()-> finishTrainUploadAnim()
                    , 2000);
                }

                @Override
                public void onErrCode(String errCode, String msg) {
                    failedAnim();
                }
            });
        }
    }

    public void setPlanDay(int day) {
        // Days used only by the diet upload request; the training preview does not send it.
        uploadBean.planDays = day;
    }

    public void collectDemandData(int value) {
        uploadBean.goalType = value;
    }

    public void collectInfoData(CustomizedTrainingChoiceResponse.PersonalInfo personalInfo) {
        // Age, height and weight kept here are also written to the stored user profile by
        // saveUserInfo.
        uploadBean.sex = personalInfo.sex;
        // a value longer than 10 digits is in milliseconds, convert it to seconds
        if (String.valueOf(personalInfo.age).length() > 10) {
            // For example, 946684800000 has 12 digits and becomes 946684800, while a 10-digit
            // value is kept as it is.
            uploadBean.age = personalInfo.age / 1000L;
        } else {
            uploadBean.age = personalInfo.age;
        }
        uploadBean.height = personalInfo.height;
        // Rounds the weight to one decimal place, half up, so 65.25 is stored as 65.3.
        BigDecimal decimal = BigDecimal.valueOf(personalInfo.weight);
        double weight = decimal.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
        uploadBean.weight = weight;
        uploadBean.fatRate = personalInfo.fatRate;
        uploadBean.abType = personalInfo.abType;
    }

    /**
     * Expects at least three maps, in this order: body parts, equipment, and the run choice. Only
     * their keys are used, in insertion order, and the string labels are ignored.
     */
    public void collectChoiceData(List<LinkedHashMap<Integer, String>> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Each key is followed by a comma, so keys 1 and 3 produce "1,3," with a trailing comma.
        StringBuilder part_type = new StringBuilder();
        for (int info : data.get(0).keySet()) {
            part_type.append(info);
            part_type.append(",");
        }
        uploadBean.partType = part_type.toString();

        StringBuilder machine_type = new StringBuilder();
        for (int info : data.get(1).keySet()) {
            machine_type.append(info);
            machine_type.append(",");
        }
        uploadBean.machineType = machine_type.toString();

        // Keeps the last key of the third map, so a single-entry map such as {1="yes"} sets isRun
        // to 1.
        for (int info : data.get(2).keySet()) {
            uploadBean.isRun = info;
        }
    }

    /**
     * Start time for both request types, sent unchanged as start_time.
     */
    public void collectStartDate(long millis) {
        uploadBean.startDate = millis;
    }

    public void collectWeekDay(String weekDay) {
        uploadBean.weekPlan = weekDay;
    }

    /**
     * Shows the overlay and loops the uploading GIF. The disk cache keeps the decoded source so
     * repeat plays load quickly.
     */
    private void showUploadAnim() {
        animWrapper.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.fitness_plan_uploading_anim).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(loadAnim);
    }

    /**
     * The target's loop count of 1 plays the finish GIF once. After 1 s, the code posts a
     * FoodEvent of type 7, opens the diet plan detail for this id and closes the screen.
     */
    final void finishUploadAnim(long planId) {
        Glide.with(this).load(R.drawable.fitness_plan_uploading_anim_finish)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(loadAnim, 1));
        SPExecutor.get().runOnUiThreadDelayed(
                ()-> {
                    FoodEvent event = new FoodEvent();
                    event.eventType = 7;
                    EventBus.getDefault().post(event);
                    TrainRouter.toDietPlanDetailPage(TrainCustomizeTrainingPlanActivity.this, planId);
                    finish();
                }
        , 1000);
    }

    /**
     * Hides the overlay and shows a failure toast. Any fragment state is left as it is, so the
     * user can retry from the same step.
     */
    final void failedAnim() {
        animWrapper.setVisibility(View.GONE);
        ToastUtils.show("定制失败");
    }

    /**
     * Plays the finish GIF once. After 1 s it posts a TrainEvent with key 6 and opens the
     * customized plan detail for planId.
     */
    final void finishTrainUploadAnim() {
        Glide.with(this).load(R.drawable.fitness_plan_uploading_anim_finish)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GlideDrawableImageViewTarget(loadAnim, 1));
        SPExecutor.get().runOnUiThreadDelayed(
                ()-> {
                    TrainEvent trainEvent = new TrainEvent();
                    trainEvent.setKey(6);
                    EventBus.getDefault().post(trainEvent);
                    // startDate is in seconds, and the current time is divided down to seconds.
                    // The second argument is 1 when the plan starts on a day other than today and
                    // 0 when it starts today.
                    if (!DateUtil.isSameDayOfMillis(startDate, (new Date().getTime()) / 1000)) {
                        TrainRouter.toTrainCustomizedPlanDetailActivity(this, 1, planId);
                    } else {
                        TrainRouter.toTrainCustomizedPlanDetailActivity(this, 0, planId);
                    }
                    finish();
                }
                , 1000);
    }

    /**
     * Writes the submitted sex, age, height and weight into the shared UserInfo singleton and
     * persists it through the user service. The age value is stored as the birthday string.
     */
    final void saveUserInfo() {
        UserInfo.get().setSex(uploadBean.sex);
        UserInfo.get().setBirthday(String.valueOf(uploadBean.age));
        UserInfo.get().setHeight(uploadBean.height);
        UserInfo.get().setWeight(uploadBean.weight);
        SPService.getUserService().saveUserInfo(UserInfo.get());
        // The chat user cache is refreshed only when the RongIM client exists, so that the name
        // and avatar reflect the saved profile.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo("" + UserInfo.get().getUser_id(),
                    "" + UserInfo.get().getNick_name(),
                    Uri.parse("" + UserInfo.get().getAvatar_src()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            RongIM.getInstance().setCurrentUserInfo(userInfo);
        }
    }

    private TextView loadingHint;
    public NetworkAnomalyLayout abnormalLayout;
    FrameLayout layoutWrapper;
    private TrainCustomizePlanDemandFragment demandFragment;
    private TrainCustomizePlanWeekFragment weekFragment;
    /**
     * Defaults to FROM_TRAIN; onCreate overwrites it from the intent extra.
     */
    private int mComeFrom = FROM_TRAIN;

    public int getComefrom() {
        return mComeFrom;
    }

    /**
     * Modes passed to the demand fragment; showData sets the second one for the diet flow.
     */
    public static final int CUSTOMIZE_FROM_FIRST = 0;
    public static final int CUSTOMIZE_FROM_SECOND = 1;

    /**
     * Tags for fragments in the manager. WEEK, DEMAND and ACTION are used by this activity's back
     * handling and lookups.
     */
    public static final String INFO_FRAGMENT = "infoFragment";
    public static final String DATE_FRAGMENT = "dateSelectedFragment";
    public static final String PREVIEW_FRAGMENT = "previewFragment";
    public static final String CHOICE_SETTING_FRAGMENT = "choiceSettingFragment";
    public static final String CHOICE_TIME = "choice_time";
    public static final String WEEK_FRAGMENT = "weekSelectedFragment";
    public static final String DEMAND_FRAGMENT = "demandFragment";
    public static final String ACTION_FRAGMENT = "actionFragment";
}
