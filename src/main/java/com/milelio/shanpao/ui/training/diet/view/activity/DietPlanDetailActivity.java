/*
 * Shows one diet plan: its poster, name, progress and a day calendar. For the picked day it shows
 * four meal lists with their calorie totals, the calories left and a recommended training.
 * onCreate hands its body to PermissionAspect's around advice through OnCreateClosure, and that
 * closure calls onCreateBody to set the layout, read the plan id, build the views and attach
 * listeners. The presenter loads the plan and answers through showDetailData, which stores the
 * response, rebuilds the settings bean and fills the calendar. Calendar picks then flow through
 * updateDayView and processOneMeal into the shared meal lists and adapters. The plan is reloaded
 * on a new intent and on some FoodEvent types that arrive through EventBus, which is registered in
 * bindListener and unregistered in onDestroy.
 */
package com.milelio.shanpao.ui.training.diet.view.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.bumptech.glide.Glide;
import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.three.share2.ShareDialog;
import com.milelio.shanpao.common.three.share2.ShareSDKUtils;
import com.milelio.shanpao.ui.home.sport.common.TrainCourseInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.customized.modle.PlanSettingBean;
import com.milelio.shanpao.ui.training.customized.view.IBaseView;
import com.milelio.shanpao.ui.training.customized.view.impl.FitnessPlanStartedSettingActivity;
import com.milelio.shanpao.ui.training.diet.adapter.DietPlanDetailDietListAdapter;
import com.milelio.shanpao.ui.training.diet.bean.FoodEvent;
import com.milelio.shanpao.ui.training.diet.presenter.IDietPlanDetailPresenter;
import com.milelio.shanpao.ui.training.diet.presenter.impl.DietPlanDetailPresenter;
import com.milelio.shanpao.ui.training.diet.response.DietPlanDetailResponse;
import com.milelio.shanpao.ui.training.diet.view.IDietPlanDetailView;
import com.milelio.shanpao.ui.training.diet.widget.TrainDietChangeProgress;
import com.milelio.shanpao.ui.training.utils.StringFormatUtils;
import com.milelio.shanpao.ui.training.utils.TrainRouter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as both the detail view and the base view passed to DietPlanDetailPresenter, so the
 * presenter calls back into showDetailData and the loading and refreshing methods here.
 */
public class DietPlanDetailActivity extends SPBaseActivity implements IDietPlanDetailView, IBaseView {

    /**
     * Intent extra that carries the plan id as a long. onCreateBody reads it with a default of 0.
     */
    public static final String KEY_DIET_PLAN_ID = "key_diet_plan_id";

    // Static join point for the execution of onCreate, used by PermissionAspect
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * The plan on screen. It is set once in onCreateBody and reused for every reload, for sharing
     * and for the settings screen. It stays 0 when the intent lacks the extra.
     */
    private long planId;

    private ImageView mDietPlanPoster; // 背景

    private ImageView mBackImg; // 返回键

    private ImageView mShareImg; // 分享

    private ImageView mSettingImg; // 设置

    private TextView mTipsText; // 左上角标签 剩余／超出

    private TextView mDietPlanName; // 方案名

    private TextView mDietPlanProgress; // 方案剩余时间

    /**
     * Shows planRecordNum and is hidden when that count is 0 or below.
     */
    private TextView mDietRecordNumber;

    private TrainingCourseDayView mCalenderView; // 日历

    private TextView mCaloriesRest; // 剩余卡路里数

    /**
     * Calorie bar for the picked day. When kcalLeft is negative it switches to its over display
     * and fills to 100.
     */
    private TrainDietChangeProgress mCaloriesProgress;

    private NestedScrollView dayWrapper; // 所有具体信息的父容器

    private FloatingActionButton actionButton; // 增加饮食的按钮

    /**
     * This empty-state image and the text below are shown together when the calendar reports index
     * -1, and hidden when a day with data is shown.
     */
    private ImageView dietEmptyView;

    private TextView dietEmptyText;

    /**
     * Each meal has a total label, an adapter, a data list and a calorie total. processOneMeal
     * fills the list and the total, and updateDayView pushes them to the views. The four lists are
     * cleared and refilled on each pick and are never replaced.
     */
    private TextView breakfastTotalCalories;
    private DietPlanDetailDietListAdapter breakfastAdapter;
    private List<DietPlanDetailResponse.RecDietBean> breakfastList = new ArrayList<>();
    private long breakfastCalories;

    private TextView lunchTotalCalories;
    private DietPlanDetailDietListAdapter lunchAdapter;
    private List<DietPlanDetailResponse.RecDietBean> lunchList = new ArrayList<>();
    private long lunchCalories;

    private TextView addMealTotalCalories;
    private DietPlanDetailDietListAdapter addMealAdapter;
    private List<DietPlanDetailResponse.RecDietBean> addMealList = new ArrayList<>();
    private long addMealCalories;

    private TextView dinnerTotalCalories;
    private DietPlanDetailDietListAdapter dinnerAdapter;
    private List<DietPlanDetailResponse.RecDietBean> dinnerList = new ArrayList<>();
    private long dinnerCalories;


    /**
     * Created in initView. Every load starts with getDietPLanDetailData(planId) on it, and the
     * result comes back through showDetailData.
     */
    private IDietPlanDetailPresenter mPresenter;

    /**
     * The last response received. The calendar listener indexes its dayList by the picked
     * position, so while this is null, picks other than -1 do nothing.
     */
    private DietPlanDetailResponse mDietPLanDetailData;

    private ImageView mRecTrainPoster;

    private TextView mRecTrainName;

    private TextView mRectrainCalories;

    private TextView mRecTrainTime;

    private TextView mRecTrainJoinNumber;

    /**
     * Training id of the day last shown, opened when the recommended poster is tapped. It is 0
     * until a day is shown.
     */
    private long recTrainId;

    /**
     * Shown in place of the recommended training when the day's trainId is 0 or below.
     */
    private ConstraintLayout mTrainEmptyView;

    /**
     * Rebuilt from each response by modifiedSettingData, or replaced by the bean that the settings
     * screen returns with result 2. It is passed to that screen as an extra.
     */
    private PlanSettingBean mSettingBean;

    static {
        // Runs once when the class loads, so the static part exists before any onCreate builds a
        // join point from it.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("DietPlanDetailActivity.java", DietPlanDetailActivity.class);
        // Describes the execution of onCreate(Bundle) as a method-execution join point. onCreate
        // combines it with this instance and the bundle for the aspect.
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.milelio.shanpao.ui.training.diet.view.activity.DietPlanDetailActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 123);
    }

    @Override
    protected TitleParams getTitleParams() {
        // Supplies no title parameters to SPBaseActivity.
        return null;
    }

    // Body of onCreate, run through PermissionAspect's around advice
    static final void onCreateBody(DietPlanDetailActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // superOnCreate must come first because a static method cannot call super.onCreate itself.
        // The layout must be set before initView looks up views.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.train_diet_plan_detail_layout);
        // With no intent or no extra, planId stays 0 and the first load runs for 0.
        if (activity.getIntent() != null)
            activity.planId = activity.getIntent().getLongExtra(KEY_DIET_PLAN_ID, 0);

        // initView creates the presenter and starts the first load. bindListener then registers
        // for EventBus, whose handler uses that presenter.
        activity.initView();
        activity.bindListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Does not run the body directly. It packs this, the bundle and the join point into an
            // OnCreateClosure and passes it to PermissionAspect's around advice, which runs
            // onCreateBody when it proceeds.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new OnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow throws any Throwable unchanged, checked ones included, without wrapping. The
            // throw keyword only lets this line type-check.
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the stored planId. The new intent's extras are not read.
        mPresenter.getDietPLanDetailData(planId);
    }

    @Override
    public void showDetailData(DietPlanDetailResponse data) {
        // The dialog is closed even when data is null. In that case nothing else changes and the
        // screen keeps its earlier content.
        hideRefreshing();
        if (data == null)
            return;
        mDietPLanDetailData = data;

        // 设置方案标题
        Glide.with(this).load(data.descImgPath).crossFade().error(R.drawable.default_item).into(mDietPlanPoster);
        mDietPlanName.setText(data.planName);
        mDietPlanName.getPaint().setFakeBoldText(true);
        // 设置进度
        mDietPlanProgress.setText(getString(R.string.diet_plan_progress, data.planProgress));

        if (data.planRecordNum > 0) {
            mDietRecordNumber.setVisibility(View.VISIBLE);
            mDietRecordNumber.setText(getString(R.string.diet_plan_detail_record_number,data.planRecordNum));
        } else {
            mDietRecordNumber.setVisibility(View.GONE);
        }

        if (data.dayList != null && data.dayList.size() > 0) {
            // Builds today's local midnight. The first day's dietTime is in seconds, so it is
            // multiplied by 1000 before the comparison. A first day at or before midnight today
            // shows the progress text, and a plan starting tomorrow hides it. A null or empty
            // dayList leaves the visibility as it was.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (data.dayList.get(0).dietTime * 1000L <= calendar.getTimeInMillis())
                mDietPlanProgress.setVisibility(View.VISIBLE);
            else
                mDietPlanProgress.setVisibility(View.GONE);
        }

        // Runs on every load, so a bean returned earlier by the settings screen is replaced by one
        // built from this response.
        modifiedSettingData(mDietPLanDetailData);
        // 日历设置
        mCalenderView.setData(transferCalenderData(data), true);
    }

    @Override
    public void refreshDietProgress() {
        //不需要刷新
    }

    @Override
    public void retry() {
        //不需要
    }

    @Override
    public void showRefreshing() {
        // Opens the same dialog as showLoadingProgress, so hideRefreshing and closeLoadingProgress
        // close either one.
        showProgressDialog(this, true);
    }

    @Override
    public void hideRefreshing() {
        closeProgressDialog();
    }


    /**
     * Sets up four identical vertical meal lists, creates the presenter, looks up every view,
     * applies the number font and only then starts the first load.
     */
    private void initView() {
        LinearLayoutManager breakfastLayoutManager = new LinearLayoutManager(this);
        breakfastLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager lunchLayoutManager = new LinearLayoutManager(this);
        lunchLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager addMealLayoutManager = new LinearLayoutManager(this);
        addMealLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager dinnerLayoutManager = new LinearLayoutManager(this);
        dinnerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        breakfastAdapter = new DietPlanDetailDietListAdapter(this);
        lunchAdapter = new DietPlanDetailDietListAdapter(this);
        addMealAdapter = new DietPlanDetailDietListAdapter(this);
        dinnerAdapter = new DietPlanDetailDietListAdapter(this);

        mPresenter = new DietPlanDetailPresenter(this, this);

        // These locals shadow the meal data list fields. They are the RecyclerViews, not the data.
        RecyclerView breakfastList = (RecyclerView) findViewById(R.id.breakfast_list);
        RecyclerView lunchList = (RecyclerView) findViewById(R.id.lunch_list);
        RecyclerView addMealList = (RecyclerView) findViewById(R.id.extra_list);
        RecyclerView dinnerList = (RecyclerView) findViewById(R.id.diner_list);

        // With nested scrolling off, the lists move with the outer NestedScrollView instead of
        // scrolling on their own.
        breakfastList.setNestedScrollingEnabled(false);
        lunchList.setNestedScrollingEnabled(false);
        addMealList.setNestedScrollingEnabled(false);
        dinnerList.setNestedScrollingEnabled(false);

        breakfastList.setLayoutManager(breakfastLayoutManager);
        breakfastList.setAdapter(breakfastAdapter);
        lunchList.setLayoutManager(lunchLayoutManager);
        lunchList.setAdapter(lunchAdapter);
        addMealList.setLayoutManager(addMealLayoutManager);
        addMealList.setAdapter(addMealAdapter);
        dinnerList.setLayoutManager(dinnerLayoutManager);
        dinnerList.setAdapter(dinnerAdapter);

        breakfastTotalCalories = findViewById(R.id.breakfast_calories);
        lunchTotalCalories = findViewById(R.id.lunch_calories);
        addMealTotalCalories = findViewById(R.id.extra_calories);
        dinnerTotalCalories = findViewById(R.id.diner_calories);

        TextView breakfastTitle = (TextView) findViewById(R.id.breakfast_title);
        TextView lunchTitle = (TextView) findViewById(R.id.lunch_title);
        TextView addMealTitle = (TextView) findViewById(R.id.extra_title);
        TextView dinnerTitle = (TextView) findViewById(R.id.diner_title);
        breakfastTitle.getPaint().setFakeBoldText(true);
        lunchTitle.getPaint().setFakeBoldText(true);
        addMealTitle.getPaint().setFakeBoldText(true);
        dinnerTitle.getPaint().setFakeBoldText(true);

        breakfastTotalCalories.getPaint().setFakeBoldText(true);
        lunchTotalCalories.getPaint().setFakeBoldText(true);
        addMealTotalCalories.getPaint().setFakeBoldText(true);
        dinnerTotalCalories.getPaint().setFakeBoldText(true);

        mTipsText = findViewById(R.id.fitness_diet_Plan_detail_text_left);
        mDietPlanPoster = findViewById(R.id.fitness_diet_Plan_detail_poster);
        mBackImg = findViewById(R.id.fitness_diet_plan_detail_back_img);
        mShareImg = findViewById(R.id.fitness_diet_Plan_detail_share_img);
        mSettingImg = findViewById(R.id.fitness_diet_plan_detail_quit_img);
        mDietPlanName = findViewById(R.id.fitness_diet_plan_detail_plan_name);
        mDietPlanProgress = findViewById(R.id.fitness_diet_plan_detail_progress);
        mDietRecordNumber = findViewById(R.id.fitness_diet_plan_detail_record);
        mCalenderView = findViewById(R.id.fitness_diet_plan_detail_calender_view);
        mCaloriesRest = findViewById(R.id.fitness_diet_plan_detail_calories_left);
        TextView mCaloriesUnit = findViewById(R.id.fitness_diet_Plan_detail_unit);
        mCaloriesProgress = findViewById(R.id.fitness_diet_Plan_detail_calories_progress_bar);
        dayWrapper = findViewById(R.id.fitness_diet_plan_detail_day_data_wrapper);

        dietEmptyView = findViewById(R.id.diet_plan_Detail_empty_view);
        dietEmptyText = findViewById(R.id.diet_plan_Detail_empty_view_text);

        mRecTrainPoster = findViewById(R.id.rec_train_poster);
        mRecTrainName = findViewById(R.id.rec_train_name);
        mRectrainCalories = findViewById(R.id.rec_train_calories);
        mRecTrainTime = findViewById(R.id.rec_train_time);
        mRecTrainJoinNumber = findViewById(R.id.rec_train_join_number);

        actionButton = findViewById(R.id.add_meal_actionbar);

        mTrainEmptyView = findViewById(R.id.rec_train_empty_wrapper);

        // The font is read from assets on each creation and applied only to the remaining-calories
        // number and its unit.
        Typeface typeface =  Typeface.createFromAsset(getAssets(), "fonts/BebasNeueBold.ttf");
        mCaloriesRest.setTypeface(typeface);
        mCaloriesUnit.setTypeface(typeface);

        // This dialog is closed by hideRefreshing at the start of showDetailData.
        showLoadingProgress();
        mPresenter.getDietPLanDetailData(planId);
    }

    private void bindListener() {
        // Reads recTrainId at tap time, so it opens the training of the day last shown.
        mRecTrainPoster.setOnClickListener(v -> TrainRouter.toNormalDetailActivity(DietPlanDetailActivity.this, recTrainId));

        mBackImg.setOnClickListener(v -> finish());

        mShareImg.setOnClickListener(v -> {
            // Records the share tap, then lets the user pick a platform. The picked platform gets
            // a plan share bean built from planId.
            MiguMonitor.onEvent("4030055");
            ShareDialog shareDialog = new ShareDialog(this, null, platform -> new ShareSDKUtils(DietPlanDetailActivity.this).setShareBeanAndPlatform(ShareUtils.dietPlanShareSina(DietPlanDetailActivity.this, String.valueOf(planId)), platform)
                    .setServiceNeedData(59, null)
                    .doShare());
            shareDialog.show();

        });

        mSettingImg.setOnClickListener(v -> {
            // Starts the settings screen with request code 2, passing planId, the current settings
            // bean and a come_from of 1. onActivityResult handles the answer.
            Intent intent = new Intent(DietPlanDetailActivity.this, FitnessPlanStartedSettingActivity.class);
            intent.putExtra("plan_id", planId);
            intent.putExtra("setting_bean", mSettingBean);
            intent.putExtra("come_from", 1);
            startActivityForResult(intent, 2);
        });

        // Opens food recording. updateDayView hides this button for days whose dietTime is still
        // ahead.
        actionButton.setOnClickListener(v -> TrainRouter.toFoodRecordHomeActivity(DietPlanDetailActivity.this));

        // Index -1 shows the empty state, and an index inside dayList shows that day. An index
        // past the end, or any index other than -1 before the first load, leaves the view
        // unchanged.
        mCalenderView.setListener((lessonInfo, currentIsPositive, index, taskDate) -> {
            if (mDietPLanDetailData != null && index != -1 && mDietPLanDetailData.dayList.size() > index) {
                updateDayView(mDietPLanDetailData.dayList.get(index));
            } else if (index == -1) {
                updateDayView(null);
            }
        });

        // Pairs with the unregister in onDestroy. Events are delivered to onEventMainThread.
        EventBus.getDefault().register(DietPlanDetailActivity.this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(DietPlanDetailActivity.this);
    }

    /**
     * Maps each day to a calendar lesson with the same dietTime. A day's status is 0 when its
     * percent is above 0 and 1 otherwise, so percents 40, 0, 0 give statuses 0, 1, 1. startDate
     * comes from the first day and endDate from the last. A null dayList adds no lessons.
     */
    private TrainCourseInfo transferCalenderData(DietPlanDetailResponse data) {
        TrainCourseInfo info = new TrainCourseInfo();
        for (int i = 0; data.dayList != null && i < data.dayList.size(); i++) {
            TrainCourseInfo.LessonInfo lessonInfo = new TrainCourseInfo.LessonInfo();
            if (i == 0)
                info.startDate = data.dayList.get(i).dietTime;
            else if (i == data.dayList.size() - 1)
                info.endDate = data.dayList.get(i).dietTime;

            if (data.dayList.get(i).percent > 0)
                lessonInfo.status = 0;
            else
                lessonInfo.status = 1;

            lessonInfo.lesson_time = data.dayList.get(i).dietTime;
            info.list.add(lessonInfo);
        }
        return info;
    }

    /**
     * Sorts one day's meals into the shared lists by type: 0 is breakfast, 1 lunch, 2 dinner and 3
     * the extra meal. Any other type is ignored. Each match also sets that adapter's diet type and
     * overwrites the total with its kcal, so a later meal of the same type wins. Items are copied
     * through tempList, so the shared lists are never the response's own itemList objects.
     */
    private void processOneMeal(DietPlanDetailResponse.OneDayDiet data) {
        List<DietPlanDetailResponse.RecDietBean> tempList = new ArrayList<>();
        // A meal the chosen day lacks shows empty, not the meal of the day chosen before.
        breakfastList.clear();
        lunchList.clear();
        addMealList.clear();
        dinnerList.clear();
        breakfastCalories = lunchCalories = addMealCalories = dinnerCalories = 0;
        // dietList and each itemList are read without null checks. A day with no meals leaves all
        // four lists empty and all totals at 0.
        for (int i = 0; i < data.dietList.size(); i++) {
            tempList.clear();
            tempList.addAll(data.dietList.get(i).itemList);

            if (data.dietList.get(i).type == 0) {
                breakfastAdapter.setDietType(data.dietList.get(i).dietType);
                breakfastList.clear();
                breakfastList.addAll(tempList);
                breakfastCalories = data.dietList.get(i).kcal;
            } else if (data.dietList.get(i).type == 1) {
                lunchAdapter.setDietType(data.dietList.get(i).dietType);
                lunchList.clear();
                lunchList.addAll(tempList);
                lunchCalories = data.dietList.get(i).kcal;
            } else if (data.dietList.get(i).type == 3) {
                addMealAdapter.setDietType(data.dietList.get(i).dietType);
                addMealList.clear();
                addMealList.addAll(tempList);
                addMealCalories = data.dietList.get(i).kcal;
            } else if (data.dietList.get(i).type == 2) {
                dinnerAdapter.setDietType(data.dietList.get(i).dietType);
                dinnerList.clear();
                dinnerList.addAll(tempList);
                dinnerCalories = data.dietList.get(i).kcal;
            }

        }
    }

    /**
     * For a day, this refreshes the meal totals, lists, calorie bar and recommended training. For
     * null, it hides the day content and shows the empty state. processOneMeal must run first
     * because the totals and adapters read the fields it fills.
     */
    private void updateDayView(DietPlanDetailResponse.OneDayDiet data) {
        if (data != null) {
            processOneMeal(data);

            breakfastTotalCalories.setText(getString(R.string.plan_cost_kcal, breakfastCalories));
            lunchTotalCalories.setText(getString(R.string.plan_cost_kcal, lunchCalories));
            addMealTotalCalories.setText(getString(R.string.plan_cost_kcal, addMealCalories));
            dinnerTotalCalories.setText(getString(R.string.plan_cost_kcal, dinnerCalories));

            recTrainId = data.trainId;
            // dietTime is in seconds, so the current time is divided by 1000. Meals can be added
            // only for days whose dietTime has already passed.
            if (data.dietTime > System.currentTimeMillis() / 1000L) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
            dayWrapper.setVisibility(View.VISIBLE);
            dietEmptyText.setVisibility(View.GONE);
            dietEmptyView.setVisibility(View.GONE);
            // A negative kcalLeft means the day went over: the bar uses its over display and fills
            // to 100, and the label says over. Otherwise the bar shows percent. Either way the
            // number is the absolute value, so a kcalLeft of -150 shows 150 under the over label.
            mCaloriesProgress.setIsDisplayOver(data.kcalLeft < 0);
            if (data.kcalLeft < 0) {
                mTipsText.setText(getString(R.string.diet_Plan_calories_over));
                mCaloriesProgress.setProgress(100);
            } else {
                mTipsText.setText(getString(R.string.diet_plan_calories_left));
                mCaloriesProgress.setProgress(data.percent);
            }
            mCaloriesRest.setText(String.valueOf(Math.abs(data.kcalLeft)));
            // The adapters get the shared lists only after they are filled. The same list objects
            // are passed on every pick.
            breakfastAdapter.setDataList(breakfastList);
            lunchAdapter.setDataList(lunchList);
            addMealAdapter.setDataList(addMealList);
            dinnerAdapter.setDataList(dinnerList);
            if (data.trainId > 0) { //trainId>0表示有推荐数据
                mTrainEmptyView.setVisibility(View.GONE);
                // Falls back to default_item and converts the 5 dp value to pixels before passing
                // it to BitmapCache.
                BitmapCache.display(data.trainImgUrl, mRecTrainPoster, R.drawable.default_item, DisplayUtils.dp2px(5.0F));

                mRecTrainName.setText(data.trainName);
                mRecTrainName.getPaint().setFakeBoldText(true);
                mRectrainCalories.setText(getString(R.string.plan_cost_kcal, data.trainCal));
                mRecTrainTime.setText(StringFormatUtils.getDisplayTimeFormat(data.totalTime));
                mRecTrainJoinNumber.setText(data.joinNum);
            } else {
                mTrainEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            dayWrapper.setVisibility(View.GONE);
            dietEmptyView.setVisibility(View.VISIBLE);
            dietEmptyText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoadingProgress() {
        showProgressDialog(this, true);
    }

    @Override
    public void closeLoadingProgress() {
        closeProgressDialog();
    }

    /**
     * EventBus delivers this on the main thread because of the method name, so views can be
     * touched here. Only FoodEvent types 6, 2 and 3 start a reload, each with the loading dialog
     * shown first.
     */
    public void onEventMainThread(FoodEvent event) {
        if ((event.eventType == 6 ||
                event.eventType == 2 ||
                event.eventType == 3) &&
                mPresenter != null) {
            showLoadingProgress();
            mPresenter.getDietPLanDetailData(planId);
        }
    }

    /**
     * Copies the plan's settings into a new PlanSettingBean for the settings screen, wrapping
     * planUrl in the diet_pre_url string. titleMap maps each day's dietTime in milliseconds to its
     * day name and keeps dayList order. Days with an empty name are skipped. A day at 1000 seconds
     * named A becomes the entry 1000000 to A. With a null or empty dayList, no map is created.
     */
    private void modifiedSettingData(DietPlanDetailResponse data) {
        mSettingBean = new PlanSettingBean();
        mSettingBean.plan_id = data.planId;
        mSettingBean.times = data.times;
        mSettingBean.is_auto_sys = data.isAutoSys;
        mSettingBean.warn_time = data.warnTime;
        mSettingBean.is_warn = data.isWarn;
        mSettingBean.plan_url = getString(R.string.diet_pre_url, data.planUrl);
        if (data.dayList == null || data.dayList.isEmpty())
            ; //不处理
        else {
            mSettingBean.titleMap = new LinkedHashMap<>();
            for (int i = 0; i < data.dayList.size(); i++) {
                if (!TextUtils.isEmpty(data.dayList.get(i).dayPlanName)) {
                    mSettingBean.titleMap.put(data.dayList.get(i).dietTime * 1000L, data.dayList.get(i).dayPlanName);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to request 2. Result 1 closes this screen as well. Result 2 with data keeps
        // the returned bean, so the next settings visit starts from it. Other results change
        // nothing, and no reload is started.
        if (requestCode == 2) {
            if (resultCode == 1)
                finish();
            else if (resultCode == 2 && data != null) {
                mSettingBean = (PlanSettingBean) data.getSerializableExtra("setting_bean");
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static onCreateBody a way to reach SPBaseActivity's onCreate, which only an
        // instance method can call through super.
        super.onCreate(savedInstanceState);
    }
}
