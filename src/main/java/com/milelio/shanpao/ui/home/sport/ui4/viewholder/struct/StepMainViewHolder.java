/*
 * Drives the step page of the home sport screen. It binds views and listeners in the constructor,
 * fills the arc progress bar from server step data or from local StepManager counts, and shows
 * rank, weight, a recent-records chart and a calorie tip. Clicks on these views open other
 * screens. onAttached registers a user observer and a step callback, and onDetached removes both.
 * mTodayStep is shared: refreshData sets it from server data, live step callbacks only raise it,
 * and showTips turns it into calories.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.FloatUtils;
import cn.zendarel.library.base.util.SLog;

import com.github.mikephil.charting.charts.LineChart;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.chart.ChartUtils;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.ColorArcProgressBar;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.setting.target.ui.SportTargetSettingActivity;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

import org.lasque.tusdk.core.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StepMainViewHolder extends BaseMainViewHolder {

    private Context mContext;
    private View mainView;
    private FrameLayout mContainerLayout;
    private ImageView mContentImg;
    private TextView mStepTarget;
    private RelativeLayout rl_step_target;
    ColorArcProgressBar mColorArcProgressBar;
    private Button mSportRecord;
    private LinearLayout ll_weight;
    private TextView tv_weight;
    private RelativeLayout rlStepRank;
    private TextView tvStepRank;
    private View mBgMask;

    private LineChart lcRecent;
    private View flRecent;
    private TextView tvNumLine;
    private TextView tvStepCalorie;
    private LinearLayout mPullUp;
    private RelativeLayout rlPingan;
    private TextView tvPingan;
    /**
     * Id of the content item shown in the last calorie tip, or -1 before any; used to avoid
     * showing the same item twice in a row.
     */
    private long mCaloriesType = -1;
    private boolean isFirstShow = true;
    /**
     * Last non-empty list passed to showTips, kept so a tap on the calorie text can pick a new
     * tip.
     */
    private List<SportContentinfo.SportList> mSportLists;
    /**
     * Weight type from the last server refresh, passed on when the weight label is tapped.
     */
    private int mWeightType = 0;
    /**
     * Server rank; zero or below keeps the rank row hidden.
     */
    private long myStepRank = 0;
    private UserService mUserService;
    private SportInfo mSportInfo;

    /**
     * These four values are reset at the start of every non-visitor refreshData.
     */
    private float mTargetValue;
    private float mTodayValue;
    private float mOverStepValue;
    private float mTotalValue;

    /**
     * Today's step count as last known, from server data or live step callbacks; it gates callback
     * updates and feeds the calorie tip.
     */
    int mTodayStep;

    public StepMainViewHolder(View itemView) {
        super(itemView);
        mainView = itemView;
        mContext = itemView.getContext();
        // initView must run first: it assigns mUserService, which initData, bindListener targets
        // and initWeightView rely on.
        initView();
        initData();
        bindListener();
        initWeightView();
    }

    @Override
    public void onAttached() {
        // Paired with onDetached, which removes the same observer and callback; a holder attached
        // twice without detaching would register them twice.
        UserService userService = SPService.getUserService();
        userService.addUserObserver(mUserObserver);
        StepManager.registerCallback(mStepCallback);

    }

    @Override
    public void onDetached() {
        SPService.getUserService().removeUserObserver(mUserObserver);
        StepManager.unregisterCallback(mStepCallback);
    }

    @Override
    public void showPage(int index, boolean isWave) {

    }

    @Override
    public void showTips(List<SportContentinfo.SportList> sportList) {
        // A null or empty list keeps the previous mSportLists and leaves the tip text unchanged.
        if (sportList == null || sportList.isEmpty()) {
            return;
        }
        mSportLists = sportList;
        List<SportContentinfo.Content> contentList = null;
        // Only entries with module 7 that are marked shown count, and if several match, the last
        // one wins.
        for (SportContentinfo.SportList list : sportList) {
            if (list.module == 7 && list.is_show == 1) {
                contentList = list.content;
            }
        }
        if (contentList == null || contentList.isEmpty()) {
            // With no matching content, only the plain calorie count from StepManager is shown.
            tvStepCalorie.setText(String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.home_sport_step_calory1), StepManager.getCalories()));
            return;
        }
        UserInfo userInfo = UserInfo.get();
        // Calories for the equivalent are recomputed from the user's sex, weight, height and
        // mTodayStep, not taken from StepManager.getCalories().
        float calories = SportUtils.getCalFromStep(userInfo.getSex(), userInfo.getWeight(), userInfo.getHeight(), mTodayStep);
        List<SportContentinfo.Content> tempContentList = new ArrayList<>();
        for (SportContentinfo.Content content : contentList) {
            // How many whole units of this item the calories equal, truncated; for example, 250
            // calories against an item of 100 gives 2, while 80 against 100 gives 0 and the item
            // is dropped.
            int quantity = (int) ((double) calories / content.quantity);
            if (1 <= quantity) {
                SportContentinfo.Content data = new SportContentinfo.Content();
                data.content_name = content.content_name;
                data.id = content.id;
                data.quantity = quantity;
                tempContentList.add(data);
            }
        }
        if (tempContentList.isEmpty()) {
            tvStepCalorie.setText(String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.home_sport_step_calory1), StepManager.getCalories()));
            return;
        }
        // Number of candidates. When there is more than one and a tip was shown before, that item
        // is removed so taps alternate. For example, with candidates 3, 5 and 9 and a last id of
        // 5, the pick is from 3 and 9. A single candidate is never removed.
        int randomIndex = tempContentList.size();
        if (1 < randomIndex && -1 != mCaloriesType) {
            for (int i = 0; i < randomIndex; i++) {
                SportContentinfo.Content tempContent = tempContentList.get(i);
                if (tempContent.id == mCaloriesType) {
                    tempContentList.remove(i);
                    randomIndex--;
                    break;
                }
            }
        }
        // The result is used directly as a list index, so it must land within 0 and the candidate
        // count minus one.
        int index = SportUtils.getRandomNumber(randomIndex + 1) - 1;
        SportContentinfo.Content content = tempContentList.get(index);
        String unit = content.content_name;
        // An item with an empty name falls back to the plain calorie text, and mCaloriesType is
        // left unchanged.
        if (TextUtils.isEmpty(unit)) {
            tvStepCalorie.setText(String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.home_sport_step_calory1), StepManager.getCalories()));
        } else {
            mCaloriesType = content.id;
            // Formats the StepManager calories, the whole-unit count and the unit text rebuilt by
            // getHeatQuantityUnit.
            tvStepCalorie.setText(String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.home_sport_step_calories), StepManager.getCalories(), (int) content.quantity, getHeatQuantityUnit(unit)));
        }
    }

    @Override
    public void refreshData(SportInfo sportInfo) {
        // Stored even for visitors, because the ping-an click handler reads mSportInfo.step later.
        mSportInfo = sportInfo;
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        if (sportInfo != null) {
            mWeightType = sportInfo.weightType;
            initWeightView();
        }
        SportInfo.Sport step = null;
        // Reset so values from an earlier refresh do not leak into this one when the server gives
        // no step data.
        mTargetValue = 0L;
        mTodayValue = 0L;
        mOverStepValue = 0L;
        mTotalValue = 0L;
        mColorArcProgressBar.setShowProgressMode(true);
        String unit = mContext.getResources().getString(R.string.unit_step);
        if (sportInfo != null) {
            step = sportInfo.step;
            if (step != null) {
                mTargetValue = step.target;
            }
        }
        // Without server step data, the target falls back to the local target, or to 8000 when
        // that is zero or below. The bar shows local today steps with a total of 0, and rank,
        // overlay and mTodayStep are not touched.
        if (step == null) {
            //如果没有拿到服务器数据，就使用本地数据
            if (StepManager.getTargetSteps() > 0) {
                mTargetValue = StepManager.getTargetSteps();
            } else {
                mTargetValue = 8000f;
            }
            mColorArcProgressBar.setMaxValue(mTargetValue);
            mColorArcProgressBar.setCurrentValue(StepManager.getTodaySteps(), 1000);
            mColorArcProgressBar.setTotalAndUnit(0L, unit);
            return;
        }
        // Rank is only updated from server data; a rank of 0 or less hides the row.
        setRank(step.myRank);
        mTotalValue = step.totalValue;
        mTodayValue = step.todayValue;
        // Steps beyond the target, shown as an overlay; for example, target 8000 and today 9500
        // give 1500, while 7000 gives -1000 and the overlay is set to 0.
        mOverStepValue = mTodayValue - mTargetValue;
        // Syncing mTodayStep here means later step callbacks only move the bar once live counts
        // exceed the server value.
        mTodayStep = (int) mTodayValue;

        // A zero target leaves the bar's previous maximum in place.
        if (!FloatUtils.isZero(mTargetValue)) {
            mColorArcProgressBar.setMaxValue(mTargetValue);
        }
        mColorArcProgressBar.setCurrentValue(mTodayValue, 1000);
        mColorArcProgressBar.setTotalAndUnit(mTotalValue, unit);

        if (0 < mOverStepValue) {
            mColorArcProgressBar.setOverlayAndUnit(mOverStepValue, unit);
        } else {
            mColorArcProgressBar.setOverlayAndUnit(0L, unit);
        }

        if (sportInfo.pingAnShow == 1) {
            rlPingan.setVisibility(View.GONE);
        } else {
            rlPingan.setVisibility(View.GONE);
        }
    }

    @Override
    public void showScrollTips(boolean isShow) {
        // INVISIBLE keeps the hint's layout space. Showing the hint also clears the mask, while
        // hiding it leaves the mask at its current alpha.
        mPullUp.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (isShow) {
            mBgMask.setAlpha(0);
        }
    }

    @Override
    public void transformMask(float alpha) {
        mBgMask.setAlpha(alpha);
    }

    @Override
    public void clickStart(boolean isShowStartDialog) {

    }

    private UserObserver mUserObserver = new UserObserver() {
        @Override
        public void onInfoChanged() {
            // Profile changes may change the weight, so the label is rebuilt.
            initWeightView();
        }

        @Override
        public void onLogout(boolean isAutoLogin) {
            //不做任何处理
        }

        @Override
        public void onLoginFromNobody() {
            //不做任何处理
        }

        @Override
        public void onLoginFromVisitor() {

        }
    };

    public void setRank(long rank) {
        myStepRank = rank;
        initStepRank();
    }

    private void initStepRank() {
        // Visitors never see the rank row, whatever rank was passed.
        if (mUserService.isVisitor()) {
            rlStepRank.setVisibility(View.GONE);
            return;
        }
        if (myStepRank > 0) {
            rlStepRank.setVisibility(View.VISIBLE);
            // Uses the application context's resources, not mContext, to format the rank text.
            tvStepRank.setText(String.format(AppUtils.getContext().getResources().getString(R.string.step_rank_info), myStepRank));
        } else {
            rlStepRank.setVisibility(View.GONE);
        }
    }

    private void initView() {

        mBgMask = mainView.findViewById(R.id.bg_mask);
        mContainerLayout = mainView.findViewById(R.id.fl_home_sport_content);
        mContentImg = mainView.findViewById(R.id.ig_home_sport_content);
        rl_step_target = mainView.findViewById(R.id.rl_step_target);
        mStepTarget = mainView.findViewById(R.id.tv_step_target);
        mColorArcProgressBar = mainView.findViewById(R.id.capb_home_sport);
        mSportRecord = mainView.findViewById(R.id.btn_home_sport_record);
        ll_weight = mainView.findViewById(R.id.ll_weight_home);
        tv_weight = mainView.findViewById(R.id.tv_weight_home);
        // Shown by default; initWeightView hides it again for visitors.
        ll_weight.setVisibility(View.VISIBLE);

        rlStepRank = mainView.findViewById(R.id.rl_step_rank);
        tvStepRank = mainView.findViewById(R.id.tv_step_rank);

        lcRecent = mainView.findViewById(R.id.lc_recent_records);
        flRecent = mainView.findViewById(R.id.fl_recent);
        tvNumLine = mainView.findViewById(R.id.tv_num_line);

        tvStepCalorie = mainView.findViewById(R.id.tv_step_calorie);
        mPullUp = mainView.findViewById(R.id.ll_pull_up);
        rlPingan = mainView.findViewById(R.id.rl_pingan);
        tvPingan = mainView.findViewById(R.id.tv_pingan);

        mUserService = SPService.getUserService();

    }

    private void initData() {
        // Runs 200 ms later on the UI thread. It sets visitor or logged-in mode on the progress
        // bar, record button and target label, then loads the chart in both cases.
        SPExecutor.get().runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (mUserService.isVisitor()) {
                    // Visitors get a disabled record button, a login prompt in place of the target
                    // label and no pull-up hint.
                    mColorArcProgressBar.setVisitorMode(true);
                    mColorArcProgressBar.setCurrentValue(StepManager.getTodaySteps(), 1000);
                    mColorArcProgressBar.setTotalAndUnit(0L, mContext.getResources().getString(R.string.unit_step));
                    //未登录状态
                    mSportRecord.setClickable(false);
                    mSportRecord.setEnabled(false);

                    mStepTarget.setText(mContext.getResources().getString(R.string.un_login_login_now));
                    mStepTarget.setTextColor(mContext.getResources().getColor(R.color.ui_4_sport_main));
                    mPullUp.setVisibility(View.INVISIBLE);
                } else {
                    mColorArcProgressBar.setVisitorMode(false);
                    //已登录
                    mSportRecord.setClickable(true);
                    mSportRecord.setEnabled(true);

                    mStepTarget.setText(mContext.getResources().getString(R.string.home_sport_target_set));
                    mStepTarget.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));

                    mColorArcProgressBar.setCurrentValue(StepManager.getTodaySteps(), 1000);
                    mColorArcProgressBar.setTotalAndUnit(0L, mContext.getResources().getString(R.string.unit_step));
                }
                getRecentChartData();
            }
        }, 200);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListener() {
        mStepTarget.setOnClickListener(mOnClickListener);
        rl_step_target.setOnClickListener(mOnClickListener);
        mSportRecord.setOnClickListener(mOnClickListener);
        ll_weight.setOnClickListener(mOnClickListener);
        tv_weight.setOnClickListener(mOnClickListener);
        rlStepRank.setOnClickListener(mOnClickListener);
        tvStepRank.setOnClickListener(mOnClickListener);
        mContainerLayout.setOnClickListener(mOnClickListener);
        flRecent.setOnClickListener(mOnClickListener);
        tvStepCalorie.setOnClickListener(mOnClickListener);
    }

    private NoDoubleClickListener mOnClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_step_target:
                case R.id.tv_step_target:
                    if (mUserService.isVisitor() && mContext != null) {
                        mUserService.toLogin();
                        return;
                    }
                    // Visitors are sent to login instead; logged-in users open target settings
                    // with the same page code 4 used for the record screen and chart data.
                    SportTargetSettingActivity.launch(mContext, 4);
                    break;
                case R.id.rl_step_rank:
                case R.id.tv_step_rank:
                    GoTo.goStepRankActivity(mContext);
                    break;
                case R.id.ll_weight_home:
                case R.id.tv_weight_home:
                    GoTo.toElectronicActivity(mContext, mWeightType);
                    break;
                case R.id.btn_home_sport_record:
                case R.id.fl_recent:
                    GoTo.toSportRecordActivity(mContext, 4);
                    break;
                case R.id.rl_pingan:
                case R.id.tv_pingan:
                    // mSportInfo or its step may be null if no refresh has supplied them; the
                    // resulting exception is caught and logged, and nothing opens.
                    try {
                        if (!TextUtils.isEmpty(mSportInfo.step.pingAnUrl)) {
                            GoTo.toWebShareNoActivity(mContext, mSportInfo.step.pingAnUrl);
                        }
                    } catch (Exception e) {
                        SLog.w(e);
                    }
                    break;
                case R.id.tv_step_calorie:
                    // Re-runs showTips on the stored list, so each tap can show a different
                    // calorie equivalent.
                    showTips(mSportLists);
                    break;
            }
        }
    };

    private StepCallBack mStepCallback = new StepCallBack() {
        @Override
        public void onStepChange(long step) {
            ThreadHelper.post(() -> {
                // Only counts above mTodayStep move the bar, so it never goes backward; for
                // example, 4200 followed by 4100 leaves it at 4200.
                if (mColorArcProgressBar != null && step > mTodayStep) {
                    mColorArcProgressBar.setCurrentValue(step, 1000);
                    mTodayStep = (int) step;
                }
            });
        }

        @Override
        public void onStepRate(int rate) {

        }
    };

    private void initWeightView() {
        if (mUserService.isVisitor()) {
            ll_weight.setVisibility(View.GONE);
        } else {
            // Weight is truncated to a whole number; for example, 65.8 is shown as "65kg".
            int weight = (int) mUserService.getUserInfo().getWeight();
            ll_weight.setVisibility(View.VISIBLE);
            tv_weight.setText(weight + "kg");
        }
    }

    private String getHeatQuantityUnit(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Splits the name on "/" and returns the second part followed by the first; for example,
        // "a/b" gives "ba". Any parts after the second are ignored, and a name with no "/" gives
        // an empty string.
        String[] stringArray = content.split("/");
        if (stringArray.length < 2) {
            return "";
        }
        String unit = stringArray[1] + stringArray[0];
        return unit;
    }

    private void getRecentChartData() {
        // Requests recent records for type 4. A null result leaves the chart and number line
        // unchanged; otherwise both are shown and filled.
        SportModel.getInstance().getRecentRecordInfo(AppUtils.getContext(), 4, (recentRecordInfo) -> {
            if (recentRecordInfo != null) {
                lcRecent.setVisibility(View.VISIBLE);
                tvNumLine.setVisibility(View.VISIBLE);
                ChartUtils.fillDataToLineChart(lcRecent, recentRecordInfo.data_list, tvNumLine);
            }
        });
    }
}
