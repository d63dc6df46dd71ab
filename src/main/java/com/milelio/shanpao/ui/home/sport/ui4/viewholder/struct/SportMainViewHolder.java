/*
 * Runs one page of the home sport pager for a sport type: 1 running, 2 riding, 3 indoor and 6
 * walking. It shows today's distance with a progress bar, or the total distance, or a pending
 * single target, plus the red-bag streak, the user's weight, a data-source label and a banner for
 * local records not yet uploaded. The constructor binds views, sets the repository and listeners,
 * then calls showPage, whose first call renders defaults through refreshData(null); later
 * refreshData calls bring server SportInfo. Starting a sport runs from clickStart or the start
 * button through a visitor dialog, checkFirstRun, startSport and a GPS check to startSportByGps,
 * and launching with a single target clears it. A UserObserver keeps the weight label current
 * while the holder is attached.
 */
package com.milelio.shanpao.ui.home.sport.ui4.viewholder.struct;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.UserObserver;
import cn.zendarel.component.communication.user.UserService;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.run.model.RunDataRepository;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.DayTargetProgress;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.SharedPreferencesCache;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.PhoneUtils;
import cn.zendarel.library.base.util.SLog;

import com.hujiang.permissiondispatcher.NeedPermission;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.common.ui.wheels.wheel.TextUtil;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.music.activity.RunRadioStationActivity;
import com.milelio.shanpao.ui.home.sport.ui4.model.view_model.SportMainRepository;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.setting.bean.SingleTarget;
import com.milelio.shanpao.ui.setting.sport.activity.SportSetupActivity;
import com.milelio.shanpao.ui.setting.target.ui.SportTargetSettingActivity;
import com.milelio.shanpao.ui.training.runplan.activity.RunPlanTaskInfoActivity;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomePageResponse;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;
import com.milelio.shanpao.utils.ViewPressStateUtils;
import com.milelio.shanpao.widget.GPSCloseDialog;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds per-page view references and the km values of the last refresh. mSportType picks the
 * branch in almost every method, so a new sport type needs a case in refreshData, showPage, the
 * click switches, startSport and startSportByGps.
 */
public class SportMainViewHolder extends BaseMainViewHolder {

    private ImageView imageViewLocalDel;
    private TextView textViewLocalContent;
    private ImageView imageViewLocalToSubmit;
    private RelativeLayout relativeLayoutLocal;
    /**
     * Guards the one-time work in showPage: setting DOWN rounding on moreDf and the first
     * refreshData(null).
     */
    private boolean isFirstShow = true;

    private View mBgMask;
    private LinearLayout mPullUp;
    /**
     * Set by the constructor and again by each showPage call. The values handled are 1, 2, 3 and
     * 6; 4 appears only in analytics branches.
     */
    int mSportType;
    private TextView mInfo;
    private ImageButton mListen;
    private ImageButton mSettings;
    private SportMainRepository mRepository;
    private DayTargetProgress mSeekBar;

    private TextView mTarget;
    private CustomFontTextView mTodayOrTotal;
    private TextView mTodayOrTotalDes;
    private RelativeLayout rlRedBag, rl_sys_type;
    private TextView tvRedBag, tv_sys_type;
    private LinearLayout ll_weight;
    private TextView tv_weight;
    private List<SportContentinfo.SportList> mSportLists;
    private FrameLayout mContainerLayout;
    private ImageView mContentImg;
    private TextView mStart;
    private List<String> musicids = new ArrayList<>();
    private String musicsheetid;
    private Context mContext;//参照的外部Activity
    private UserService mUserService;

    /**
     * mTargetValue, mTodayValue, mOverStepValue and mTotalValue are kilometres, reset to 0 on each
     * refreshData past the visitor check. mTotalValue is also read by checkFirstRun to decide on
     * the run-plan dialog.
     */
    private float mTargetValue;
    private float mTodayValue;
    private float mOverStepValue;
    private float mTotalValue;
    private View mainView;
    private SportInfo mSportInfo;
    /**
     * Copied from SportInfo.weightType in refreshData and passed on when the weight label is
     * clicked.
     */
    private int mWeightType = 0;
    /**
     * Two fixed decimals, so 3.456 shows as "3.46" and 12 shows as "12.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Grouped whole numbers for totals of 1000 km or more. showPage switches it to DOWN rounding
     * before the first refresh, so 1234.9 shows as "1,234".
     */
    private DecimalFormat moreDf = new DecimalFormat(",###,##0");

    /**
     * The order of the calls matters. initView fills the view fields and mUserService.
     * bindListener assigns mRepository, which the first showPage call reads through
     * refreshData(null), so bindListener must run before showPage. initWeightView runs last
     * because it needs mUserService and ll_weight.
     */
    public SportMainViewHolder(View itemView, int sportType) {

        super(itemView);
        mainView = itemView;
        mSportType = sportType;
        mContext = itemView.getContext();
        // Click handlers cast mContext to Activity for dialogs, so these logs show which context
        // the item view was inflated with.
        SLog.i("SportMainViewHolder: " + (mContext instanceof Activity));
        SLog.i("SportMainViewHolder: " + mContext.getClass().getSimpleName());
        initView();
        initData();
        bindListener();
        showPage(sportType, false);
        // The observer is registered here, removed in onDetached and added again in onAttached.
        SPService.getUserService().addUserObserver(mUserObserver);
        initWeightView();//体重
    }

    /**
     * Visitors return before any value is reset, keeping the defaults drawn by the first showPage.
     * Otherwise the method refreshes the local-records banner, picks the Sport block for the type
     * and takes the target from it, then chooses what to display. A pending single target wins
     * first; then a total when today is under 0.01 km; otherwise today's value with a progress
     * bar.
     */
    @Override
    public void refreshData(SportInfo sportInfo) {
        mainView.clearAnimation();
        mSportInfo = sportInfo;
        if (SPService.getUserService().isVisitor()) {
            return;
        }
        // Runs before the null check, so the local-records banner updates even for
        // refreshData(null).
        showLocalSportData();
        if (sportInfo != null) {
            mWeightType = sportInfo.weightType;
            initWeightView();
        }
        SportInfo.Sport sport = null;
        mTargetValue = 0;
        mTodayValue = 0;
        mOverStepValue = 0;
        mTotalValue = 0;
        // Riding reads its target from its own block. Running, indoor and walking read it from
        // sportInfo.run, and running and walking share the outdoor block. If sportInfo.run is
        // null, the target stays 0. Only riding hides the red bag; the other three call
        // initRedbagView, which does nothing for null info.
        switch (mSportType) {
            case 1://跑步
                if (sportInfo != null) {
                    sport = sportInfo.outdoor;
                    if (sportInfo.run != null) {
                        mTargetValue = sportInfo.run.target / 1000f;
                    }
                }
                initRedbagView(sportInfo);
                break;
            case 2: //骑行
                if (sportInfo != null) {
                    sport = sportInfo.riding;
                    if (sport != null) {
                        mTargetValue = sport.target / 1000f;
                        showSystype(sport);
                    }
                }
                rlRedBag.setVisibility(View.INVISIBLE);
                break;
            case 3://室内
                if (sportInfo != null) {
                    sport = sportInfo.indoor;
                    if (sportInfo.run != null) {
                        mTargetValue = sportInfo.run.target / 1000f;
                        if (sport != null) {
                            showSystype(sport);
                        }
                    }
                }
                initRedbagView(sportInfo);
                break;

            case 6://健走
                if (sportInfo != null) {
                    sport = sportInfo.outdoor;
                    if (sportInfo.run != null) {
                        mTargetValue = sportInfo.run.target / 1000f;
                        if (sport != null) {
                            showSystype(sport);
                        }
                    }
                }
                initRedbagView(sportInfo);
                break;
        }
        // A single target set for this sport type replaces the distance display until startSport
        // or startSportByGps clears it.
        SingleTarget singleTarget = mRepository.getSingleTargetByType(mSportType);
        // No Sport block, for example on the first refreshData(null). With no single target, the
        // method falls back to a 5 km target and the cached available mileage in metres, so 12340
        // m shows as "12.34".
        if (sport == null) {
            if (singleTarget != null) {
                mTodayOrTotal.setText(getTargetValue(singleTarget));
                mTodayOrTotalDes.setText(String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.single_target_des), getTargetUnit(singleTarget)));
            } else {
                mTargetValue = 5;
                mTodayValue = 0;
                mTotalValue = SharedPreferencesCache.getDefault().getInt("sport_home_available_mileage", 0) / 1000f;
                mTodayOrTotal.setText(df.format(mTotalValue));
                mTodayOrTotalDes.setText(mContext.getResources().getString(R.string.total_get));
            }
            mSeekBar.setVisibility(View.GONE);
            return;
        }
        // Today's value goes through SportUtils.toKM as a string and is parsed back, so it carries
        // the rounding of that string.
        mTotalValue = sport.totalValue / 1000f;
        mTodayValue = Float.parseFloat(SportUtils.toKM(sport.todayValue));
        mOverStepValue = mTodayValue - mTargetValue;

        if (singleTarget != null) {
            mTodayOrTotal.setText(getTargetValue(singleTarget));
            mTodayOrTotalDes.setText(String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.single_target_des), getTargetUnit(singleTarget)));
            mSeekBar.setVisibility(View.GONE);
        } else if (mTodayValue < 0.01f) {
            // 0.00,1,000
            if (mTotalValue >= 1000) {
                mTodayOrTotal.setText(moreDf.format(mTotalValue));
            } else {
                mTodayOrTotal.setText(df.format(mTotalValue));
            }
            mTodayOrTotalDes.setText(mContext.getResources().getString(R.string.total_get));
            mSeekBar.setVisibility(View.GONE);
        } else {
            // Counts the label up from 0 to today's value over 300 ms. The setText right after the
            // start shows the final value at once, and the animator's last frame writes the same
            // value.
            ValueAnimator todayValueAni = ValueAnimator.ofFloat(0, mTodayValue);
            todayValueAni.setDuration(300);
            todayValueAni.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                mTodayOrTotal.setText(df.format(value));
            });
            todayValueAni.start();
            mTodayOrTotal.setText(df.format(mTodayValue));
            mTodayOrTotalDes.setText(mContext.getResources().getString(R.string.today_get));
            mSeekBar.setVisibility(View.VISIBLE);
            // The progress is a percentage of the target, so 2.5 km of a 5 km target gives 50. A
            // target of 0 makes the float division infinite, and the int cast turns that into
            // Integer.MAX_VALUE.
            mSeekBar.setProgress((int) (mTodayValue * 100 / mTargetValue));
        }

    }

    /**
     * Hides the source label when the sys type is null or, ignoring case, "ANDROID" or "iPhone".
     * Any other source is shown after the "数据来源：" prefix.
     */
    private void showSystype(SportInfo.Sport sport) {
        if (sport.sys_type == null || "ANDROID".equalsIgnoreCase(sport.sys_type)
                || "iPhone".equalsIgnoreCase(sport.sys_type)) {
            rl_sys_type.setVisibility(View.INVISIBLE);
        } else {
            rl_sys_type.setVisibility(View.VISIBLE);
            tv_sys_type.setText("数据来源：" + sport.sys_type);
        }
    }

    /**
     * Persists warm-up entries (module 8) and stretch entries (module 9) as JSON in shared
     * preferences. Keys ending in 3 are used for indoor; keys ending in 1 are shared by running
     * and walking. Riding stores nothing, and a later entry of the same module overwrites an
     * earlier one. A null or empty list returns before mSportLists is replaced.
     */
    @Override
    public void showTips(List<SportContentinfo.SportList> sportList) {
        if (sportList == null || sportList.isEmpty()) {
            return;
        }
        mSportLists = sportList;
        for (SportContentinfo.SportList sport : sportList) {
            if (sport.module == 8) {//热身
                if (mSportType == 3) {
                    try {
                        SharedPreferencesUtils.saveSharedPreferences(
                                ShanPaoApplication.getInstance().getApplicationContext(),
                                "sport_warm_up3", GsonUtils.toString(sport));
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                } else if (mSportType == 1 || mSportType == 6) {
                    try {
                        SharedPreferencesUtils.saveSharedPreferences(
                                ShanPaoApplication.getInstance().getApplicationContext(),
                                "sport_warm_up1", GsonUtils.toString(sport));
                    } catch (Exception e) {
                        SLog.e(e);
                    }
                }
            } else if (sport.module == 9) {//拉伸
                if (mSportType == 3) {
                    SharedPreferencesUtils.saveSharedPreferences(
                            ShanPaoApplication.getInstance().getApplicationContext(),
                            "sport_stretch3", GsonUtils.toString(sport));
                } else if (mSportType == 1 || mSportType == 6) {
                    SharedPreferencesUtils.saveSharedPreferences(
                            ShanPaoApplication.getInstance().getApplicationContext(),
                            "sport_stretch1", GsonUtils.toString(sport));
                }
            }
        }

    }

    /**
     * Finds every view used later and sets the starting visibility. The red bag stays GONE until
     * initRedbagView runs, and the weight row starts VISIBLE until initWeightView hides it for
     * visitors.
     */
    private void initView() {
        mBgMask = mainView.findViewById(R.id.bg_mask);
        mContainerLayout = mainView.findViewById(R.id.fl_home_sport_content);
        mContentImg = mainView.findViewById(R.id.ig_home_sport_content);
        mTarget = mainView.findViewById(R.id.tv_home_sport_target);
        rl_sys_type = mainView.findViewById(R.id.rl_sys_type);
        tv_sys_type = mainView.findViewById(R.id.tv_sys_type);
        relativeLayoutLocal = mainView.findViewById(R.id.rl_local_record_layout);
        imageViewLocalDel = mainView.findViewById(R.id.iv_del);
        textViewLocalContent = mainView.findViewById(R.id.tv_local_content);
        imageViewLocalToSubmit = mainView.findViewById(R.id.iv_to_submit);
        mInfo = mainView.findViewById(R.id.tv_home_sport_info);
        mTodayOrTotalDes = mainView.findViewById(R.id.tv_today_or_total_des);
        mTodayOrTotal = mainView.findViewById(R.id.tv_today_or_total);
        rlRedBag = mainView.findViewById(R.id.rl_redbag_home);
        tvRedBag = mainView.findViewById(R.id.tv_red_home);
        rlRedBag.setVisibility(View.GONE);
        ll_weight = mainView.findViewById(R.id.ll_weight_home);
        tv_weight = mainView.findViewById(R.id.tv_weight_home);
        ll_weight.setVisibility(View.VISIBLE);
        mStart = mainView.findViewById(R.id.tv_home_sport_start);
        mListen = mainView.findViewById(R.id.ib_home_sport_listen);
        mSettings = mainView.findViewById(R.id.ib_home_sport_settings);
        ViewPressStateUtils.wrapState(mStart);
        ViewPressStateUtils.wrapState(mListen);
        ViewPressStateUtils.wrapState(mSettings);
        ViewPressStateUtils.wrapState(mainView.findViewById(R.id.iv_red_bag));
        mSeekBar = mainView.findViewById(R.id.sb_home_seekbar);
        mPullUp = mainView.findViewById(R.id.ll_pull_up);
        mUserService = SPService.getUserService();
    }

    private void initData() {
        //获取音乐歌单id
        mContext.getSharedPreferences("MusicSheetId", Context.MODE_PRIVATE);
        TextUtil.isEmpty(musicsheetid);
    }

    /**
     * Adds the user observer again when the item is attached, pairing with its removal in
     * onDetached.
     */
    @Override
    public void onAttached() {
        SPService.getUserService().addUserObserver(mUserObserver);
    }

    @Override
    public void onDetached() {
        SPService.getUserService().removeUserObserver(mUserObserver);
    }

    /**
     * Called from the constructor and again by the pager with a new type. Per type, it sets the
     * listen, settings, info and background views and fires that type's analytics events. The
     * indoor info tip is shown only to logged-in users. The last block switches the target label
     * and the unlogin texts between the visitor and logged-in states.
     */
    @Override
    public void showPage(int type, boolean isResume) {
        mSportType = type;
        switch (mSportType) {
            case 1:
                mListen.setVisibility(View.VISIBLE);
                mSettings.setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.INVISIBLE);
                mContentImg.setVisibility(View.GONE);
                Analy.onEvent("sport_outdoor");
                Analy.onEvent("sport_outdoor_slide");
                Analy.onEvent("sport_run");
                Analy.onEvent("run");
                break;
            case 3:
                mListen.setVisibility(View.VISIBLE);
                mSettings.setVisibility(View.VISIBLE);
                if (mUserService.isVisitor()) {
                    mInfo.setVisibility(View.INVISIBLE);
                } else {
                    mInfo.setVisibility(View.VISIBLE);
                    mInfo.setText(R.string.home_sport_indoor_tip);
                }
                mContentImg.setImageResource(R.drawable.home_indoor_bg);
                mContentImg.setVisibility(View.VISIBLE);
                Analy.onEvent("sport_indoor");
                Analy.onEvent("sport_indoor_slide");
                break;
            case 2:
                mListen.setVisibility(View.VISIBLE);
                mSettings.setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.INVISIBLE);
                mContentImg.setVisibility(View.GONE);
                Analy.onEvent("sport_riding");
                Analy.onEvent("sport_riding_slide");
                Analy.onEvent("sport_cycle");
                break;
            case 6:
                mListen.setVisibility(View.VISIBLE);
                mSettings.setVisibility(View.VISIBLE);
                mInfo.setVisibility(View.INVISIBLE);
                mContentImg.setVisibility(View.GONE);
                Analy.onEvent("sport_walk");
                break;
        }

        // Only the first call renders defaults. It sets DOWN rounding before refreshData(null), so
        // the first total already truncates.
        if (isFirstShow) {
            isFirstShow = false;
            moreDf.setRoundingMode(RoundingMode.DOWN);
            refreshData(null);
        }
        if (mUserService.isVisitor()) {
            mTodayOrTotalDes.setVisibility(View.GONE);
            mTarget.setText(mContext.getResources().getString(R.string.un_login_login_now));
            mTarget.setTextColor(mContext.getResources().getColor(R.color.ui_4_sport_main));
            mPullUp.setVisibility(View.INVISIBLE);
            mSeekBar.setVisibility(View.GONE);
            mainView.findViewById(R.id.tv_unlogin).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.tv_unlogin_tip).setVisibility(View.VISIBLE);
        } else {
            mTodayOrTotalDes.setVisibility(View.VISIBLE);
            mTarget.setText(mContext.getResources().getString(R.string.home_sport_target_set));
            mTarget.setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
            mTarget.setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.tv_unlogin).setVisibility(View.GONE);
            mainView.findViewById(R.id.tv_unlogin_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Routes every clickable view through the single mOnClickListener, which dispatches on the
     * view id.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListener() {
        mTodayOrTotal.setOnClickListener(mOnClickListener);
        mTarget.setOnClickListener(mOnClickListener);
        mTodayOrTotalDes.setOnClickListener(mOnClickListener);
        rlRedBag.setOnClickListener(mOnClickListener);
        ll_weight.setOnClickListener(mOnClickListener);
        mContainerLayout.setOnClickListener(mOnClickListener);
        mListen.setOnClickListener(mOnClickListener);
        mSettings.setOnClickListener(mOnClickListener);
        mStart.setOnClickListener(mOnClickListener);
        mInfo.setOnClickListener(mOnClickListener);
        // Consumes every touch on the progress bar, so the user cannot drag it and only
        // setProgress in refreshData moves it.
        mSeekBar.setOnTouchListener((v, event) -> {
            return true;
        });
        // Assigned here and not in initView. refreshData and startSport depend on this field being
        // set before the first showPage.
        mRepository = SPRepository.get(SportMainRepository.class);
        imageViewLocalDel.setOnClickListener(mOnClickListener);
        imageViewLocalToSubmit.setOnClickListener(mOnClickListener);
        textViewLocalContent.setOnClickListener(mOnClickListener);
    }

    private void GotoRunEveryDay() {
        if (mContext != null) {
            GoTo.toRunEveryDayHomeActivity(mContext);
        }
    }

    /**
     * One handler for all clickable views, switching on the view id.
     */
    private NoDoubleClickListener mOnClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // For a visitor, UnLoginUtils.showDialogForSportsData can take over. When it
                // returns true, the sport starts only if its callback reports action 1, and that
                // path skips the run-plan check. Analytics fire in both cases. The start button
                // always passes isOpenVideo false.
                case R.id.tv_home_sport_start: {
                    boolean isVisitorV;
                    if (mUserService.isVisitor() && mContext instanceof Activity
                            && UnLoginUtils.showDialogForSportsData((Activity) mContext, action -> {
                        if (1 == action) {
                            startSport(false);
                        }
                    })) {
                        isVisitorV = true;
                    } else {
                        isVisitorV = false;
                    }
                    switch (mSportType) {
                        case 2:
                            Analy.onEvent("sport_riding_start");
                            break;
                        case 3:
                            Analy.onEvent("sport_run_indoor_slide");
                            Analy.onEvent("sport_indoor_start");
                            break;
                        case 4:
                            Analy.onEvent("sport_step_share");
                            Analy.onEvent("sport_walk_share");
                            break;
                        default:
                            Analy.onEvent("sport_outdoor_start");
                            break;
                    }
                    if (!isVisitorV) {
                        checkFirstRun(false);
                    }
                    break;
                }

                // Passes the current sport type to the radio station, with 1 for any type not
                // listed.
                case R.id.ib_home_sport_listen: {
                    if (mContext != null) {
                        int type;
                        switch (mSportType) {
                            case 1:
                                type = 1;
                                break;
                            case 6:
                                type = 6;
                                break;
                            case 2:
                                type = 2;
                                break;
                            case 3:
                                type = 3;
                                break;
                            default:
                                type = 1;
                                break;
                        }
                        RunRadioStationActivity.launch(mContext, type);
                    }
                    break;
                }
                // Fires a per-type settings event and opens sport setup. Walking logs the outdoor
                // event, and unknown types fall back to type 1.
                case R.id.ib_home_sport_settings: {
                    if (mContext != null) {
                        //跳转到设置界面
                        int type;
                        switch (mSportType) {
                            case 1:
                                Analy.onEvent("sport_outdoor_setting");
                                type = 1;
                                break;
                            case 6:
                                Analy.onEvent("sport_outdoor_setting");
                                type = 6;
                                break;
                            case 2:
                                Analy.onEvent("sport_riding_setting");
                                type = 2;
                                break;
                            case 3:
                                Analy.onEvent("sport_indoor_setting");
                                type = 3;
                                break;
                            default:
                                Analy.onEvent("sport_outdoor_setting");
                                type = 1;
                                break;
                        }
                        SportSetupActivity.launch(mContext, type);
                    }
                    break;
                }
                // Reads the repository directly. With a pending single target, the label opens
                // target settings; otherwise it opens the record list with originalIndex 2 for
                // riding, 0 for running, indoor and walking, and 1 for any other type.
                case R.id.tv_today_or_total:

                    if (mContext != null) {
                        if (SPRepository.get(SportMainRepository.class).getSingleTargetByType(mSportType) != null) {
                            SportTargetSettingActivity.launch(mContext, mSportType);
                            return;
                        }
                        Intent intent = new Intent(mContext, SportRecordActivity.class);
                        if (2 == mSportType) {
                            intent.putExtra("originalIndex", 2);
                            Analy.onEvent("sport_riding_log");
                        } else if (mSportType == 1 || mSportType == 3) {
                            intent.putExtra("originalIndex", 0);
                            if (1 == mSportType) {
                                Analy.onEvent("sport_outdoor_log");
                            } else {
                                Analy.onEvent("sport_indoor_log");
                            }
                        } else if (mSportType == 6) {
                            intent.putExtra("originalIndex", 0);
                        } else {
                            intent.putExtra("originalIndex", 1);
                            Analy.onEvent("sport_step_log");
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.rl_redbag_home:
                    GotoRunEveryDay();
                    break;
                case R.id.ll_weight_home:
                    GoTo.toElectronicActivity(mContext, mWeightType);
                    break;
                // Visitors see "log in now" on this label, so a click starts login; logged-in
                // users open target settings.
                case R.id.tv_home_sport_target:
                    if (mUserService.isVisitor() && mContext != null) {
                        mUserService.toLogin();
                    } else {
                        SportTargetSettingActivity.launch(mContext, mSportType);
                    }
                    break;
                // Clearing the flag also stops showLocalSportData from querying local records on
                // later refreshes.
                case R.id.iv_del:
                    relativeLayoutLocal.setVisibility(View.GONE);
                    SharedPreferencesCache.getDefault().putBoolean("is_show_local_records_in_home", false);
                    break;
                case R.id.iv_to_submit:
                case R.id.tv_local_content:
                    GoTo.goLocalRecordActivity(mContext);
                    break;
                default:
                    break;
            }
        }
    };
    private ServiceConnection conn;
    private Intent intentService;
    /**
     * Only onInfoChanged acts: it redraws the weight label so weight edits appear without a data
     * refresh.
     */
    private UserObserver mUserObserver = new UserObserver() {
        @Override
        public void onInfoChanged() {
            initWeightView();
        }

        @Override
        public void onLogout(boolean isAutoLogout) {

        }

        @Override
        public void onLoginFromVisitor() {

        }

        @Override
        public void onLoginFromNobody() {

        }
    };

    /**
     * Offers the run-plan dialog only when the run plan LiveData holds a response with a non-zero
     * task_id, mTotalValue is at most 0 and the type is walking or running. In the dialog, action
     * 1 starts the sport and any other action opens the task details for that task_id. Every other
     * case starts the sport directly.
     */
    private void checkFirstRun(boolean isOpenVideo) {
        SPResponse<RunPlanHomePageResponse> spResponse = SPRepository.get(RunPlanRepository.class).getRunPlanViewModel().getRunPlanHomePage().getValue();
        if (spResponse != null && spResponse.data != null && spResponse.data.task_id != 0 && mTotalValue <= 0) {
            SLog.d("@@@@  spResponse.data.task_id " + spResponse.data.task_id);
            if (mSportType == 6 || mSportType == 1) {
                RunPlanUtils.showRunPlanDailog((Activity) mContext, action -> {
                    if (1 == action) {
                        SportMainViewHolder.this.startSport(isOpenVideo);
                    } else {
                        RunPlanTaskInfoActivity.launchActivity(mContext, spResponse.data.task_id, 0);
                    }
                });
            } else {
                startSport(isOpenVideo);
            }
        } else {
            startSport(isOpenVideo);
        }
    }

    /**
     * Annotated to require coarse location, with the denied message, button and settings jump set
     * in the annotation. The indoor type is not handled here because startSport sends it elsewhere
     * first.
     */
    @NeedPermission(permissions = Manifest.permission.ACCESS_COARSE_LOCATION,
            deniedMsgResId = R.string.need_permissions_detail,
            deniedBtnResId = R.string.need_permission_i_know, needGotoSetting = true)
    private void startSportByGps(SingleTarget singleTarget, boolean isOpenVideo) {
        // Each branch with a single target clears it from the repository when launching, so the
        // target applies to one session only.
        switch (mSportType) {
            case 1:
                if (singleTarget != null) {
                    mRepository.clearSingleTargetByType(mSportType);
                    GoTo.toRunActivityST(mContext, isOpenVideo, singleTarget);
                } else {
                    GoTo.toRunActivity(mContext, isOpenVideo);
                }
                break;
            case 2:
                Analy.onEvent("riding");
                if (singleTarget != null) {
                    GoTo.toCyclingActivityST(mContext, singleTarget);
                    mRepository.clearSingleTargetByType(mSportType);
                } else {
                    GoTo.toCyclingActivity(mContext);
                }
                break;
            case 6:
                if (singleTarget != null) {
                    mRepository.clearSingleTargetByType(mSportType);
                    GoTo.toWalkActivityST(mContext, singleTarget);
                } else {
                    GoTo.toWalkActivity(mContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Indoor running needs no GPS and launches at once. Every other type first checks that GPS is
     * on, and if it is off the method shows the GPS dialog and starts nothing.
     */
    private void startSport(boolean isOpenVideo) {
        SingleTarget singleTarget = mRepository.getSingleTargetByType(mSportType);
        if (mSportType == 3) {
            if (singleTarget != null) {
                GoTo.toIndoorRunActivityST(mContext, "", isOpenVideo, singleTarget);
                mRepository.clearSingleTargetByType(mSportType);
            } else {
                GoTo.toIndoorRunActivity(mContext, "", isOpenVideo);
            }
        } else {
            if (!PhoneUtils.isGpsOpen(mContext)) {
                new GPSCloseDialog(mContext).showGPSCloseDialog();
            } else {
                startSportByGps(singleTarget, isOpenVideo);
            }
        }
    }

    /**
     * Null info leaves the red bag as it was. redShow 0 makes it INVISIBLE, which keeps its layout
     * space. A streak of 0 days uses its own string; any other count is formatted into the days
     * string, for example 3 days.
     */
    private void initRedbagView(SportInfo sportInfo) {
        if (sportInfo == null) {
            return;
        }
        if (sportInfo.redShow == 0) { // 隐藏
            rlRedBag.setVisibility(View.INVISIBLE);
        } else {
            rlRedBag.setVisibility(View.VISIBLE); // 显示
            String text;
            if (sportInfo.redDays == 0) {
                text = mContext.getResources().getString(R.string.home_sport_red_0_day);
                tvRedBag.setText(text);
            } else {
                text = String.format(Locale.ENGLISH, mContext.getResources().getString(R.string.home_sport_red_days), String.valueOf(sportInfo.redDays));
                tvRedBag.setText(String.valueOf(text));
            }
        }
    }

    /**
     * The weight is truncated by the int cast, so 65.8 shows as "65kg". Visitors have the whole
     * row removed.
     */
    private void initWeightView() {
        if (mUserService.isVisitor()) {
            ll_weight.setVisibility(View.GONE);//未登录
        } else {
            int weight = (int) mUserService.getUserInfo().getWeight();
            ll_weight.setVisibility(View.VISIBLE);
            tv_weight.setText(weight + "kg");
        }
    }

    /**
     * Shows the pull-up hint only while the list is at the top, and resets the mask to fully
     * transparent there.
     */
    @Override
    public void showScrollTips(boolean touchTop) {
        mPullUp.setVisibility(touchTop ? View.VISIBLE : View.INVISIBLE);
        if (touchTop) {
            mBgMask.setAlpha(0);
        }
    }

    /**
     * Uses the scroll fraction p directly as the mask alpha, so 0 is clear and 1 fully covers the
     * page.
     */
    @Override
    public void transformMask(float p) {//值 0~1
        SLog.i("transformMask: " + p);
        mBgMask.setAlpha(p);
    }

    /**
     * Follows the same path as the start button, but passes the caller's isOpenVideo through the
     * visitor dialog and checkFirstRun.
     */
    @Override
    public void clickStart(boolean isOpenVideo) {
        boolean isVisitorV;
        if (SPService.getUserService().isVisitor() && mContext instanceof Activity &&
                UnLoginUtils.showDialogForSportsData((Activity) mContext, action -> {
                    if (1 == action) {
                        startSport(isOpenVideo);
                    }
                })) {
            isVisitorV = true;
        } else {
            isVisitorV = false;
        }
        switch (mSportType) {
            case 2:
                Analy.onEvent("sport_riding_start");
                break;
            case 3:
                Analy.onEvent("sport_run_indoor_slide");
                Analy.onEvent("sport_indoor_start");
                break;
            case 4:
                Analy.onEvent("sport_step_share");
                Analy.onEvent("sport_walk_share");
                break;
            default:
                Analy.onEvent("sport_outdoor_start");
                break;
        }

        if (!isVisitorV) {
            checkFirstRun(isOpenVideo);
        }
    }

    /**
     * Category 1 is a duration. The int cast applies to value before the division, so 5400000
     * becomes 5400 before toTimerHM. Category 2 shows the raw value, and any other category is
     * converted with toKM.
     */
    private String getTargetValue(SingleTarget singleTarget) {
        if (singleTarget == null) {
            return null;
        }
        String targetValue;
        switch (singleTarget.category) {
            case 1:
                targetValue = SportUtils.toTimerHM((int) singleTarget.value / 1000, false);
                break;
            case 2:
                targetValue = String.valueOf(singleTarget.value);
                break;
            default:
                targetValue = SportUtils.toKM(singleTarget.value);
                break;
        }
        return targetValue;
    }

    /**
     * Matches getTargetValue's categories: 1 is "小时:分钟" (hours:minutes), 2 is "大卡" (kcal), and
     * everything else is km.
     */
    private String getTargetUnit(SingleTarget singleTarget) {
        if (singleTarget == null) {
            return null;
        }
        String targetUnit;
        switch (singleTarget.category) {
            case 1:
                targetUnit = "小时:分钟";
                break;
            case 2:
                targetUnit = "大卡";
                break;
            default:
                targetUnit = "km";
                break;
        }
        return targetUnit;
    }

    /**
     * The banner needs both a logged-in user and the home flag; otherwise it is hidden without
     * querying the database.
     */
    private void showLocalSportData() {
        if (mUserService.isLogined()
                && SharedPreferencesCache.getDefault().getBoolean("is_show_local_records_in_home", false)) {
            getLocalSportData();
        } else {
            relativeLayoutLocal.setVisibility(View.GONE);
        }
    }

    /**
     * The DAO answers through a callback. An empty or null result hides the banner and clears the
     * flag, so later refreshes skip the query until the flag is set again.
     */
    private void getLocalSportData() {
        RunDataRepository.getRunDao().getNotUploadedRunModels((transaction, tResult) -> {
            if (tResult == null || tResult.isEmpty()) {
                relativeLayoutLocal.setVisibility(View.GONE);
                SharedPreferencesCache.getDefault().putBoolean("is_show_local_records_in_home", false);
            } else {
                showLocalSportUI(tResult.size());
            }
        });

    }

    /**
     * Shows the banner with the count of not-uploaded records formatted into its text.
     */
    private void showLocalSportUI(int localSportSize) {
        relativeLayoutLocal.setVisibility(View.VISIBLE);
        textViewLocalContent.setText(SportUtils.format(R.string.home_sport_local_sport_content, localSportSize));
    }

}
