/*
 * Builds the sport home screen: a tab pager with a sport-type selector, a step counter and an ad
 * overlay. SportPresenter holds the current sport type and calls back into mSportView, which
 * relabels the type selector, returns to the first tab and switches step-mode visibility. The tabs
 * always include outdoor run and route, with run plan and feature added by flags. Those flags are
 * first read from SharedPreferences in initData and then replaced by module data in showTips, and
 * each change rebuilds the shared mTabList the adapter reads. onCreateView must run initView,
 * bindListener and initData in that order, because initData needs the pager and adapter from
 * initView and the repository set in bindListener.
 */
package com.milelio.shanpao.ui.home.sport.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.statistics.pagedelay.PageStayStatistic;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.NoScrollViewPager;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.executor.SPExecutor;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.motiondetector.pedometer.StepCallBack;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.core.voice.result.BeforeRunningVoiceCallback;
import com.milelio.shanpao.core.voice.result.RunningVoiceManager;
import com.milelio.shanpao.ui.activity.UriParserHelper;
import com.milelio.shanpao.ui.community.follow.tool.CommunityRepository;
import com.milelio.shanpao.ui.groups.group.GroupUtils;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.home.HomePageManager;
import com.milelio.shanpao.ui.home.sport.HomeAdViewHolder;
import com.milelio.shanpao.ui.home.sport.common.SportContentinfo;
import com.milelio.shanpao.ui.home.sport.common.SportInfo;
import com.milelio.shanpao.ui.home.sport.component.mainpage.SportTypePopupWindow;
import com.milelio.shanpao.ui.home.sport.component.mainpage.fragment.FeatureFragment;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.MoreRouteActivity;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.RouteHomeFragment;
import com.milelio.shanpao.ui.home.sport.model.ISportModel;
import com.milelio.shanpao.ui.home.sport.music.manager.MusicPlayManager;
import com.milelio.shanpao.ui.home.sport.presenter.SportPresenter;
import com.milelio.shanpao.ui.home.sport.ui4.RunFragment;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.AudioDialogManager;
import com.milelio.shanpao.ui.person.model.PersonalCenterRepository;
import com.milelio.shanpao.ui.training.home.model.TrainRepository;
import com.milelio.shanpao.ui.training.runplan.bridge.RunPlanFunctionBridge;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomePageResponse;
import com.milelio.shanpao.widget.HeartRateView;
import com.milelio.shanpao.widget.guide.GuideNewActivity;
import com.milelio.shanpao.widget.interfaces.NoDoubleClickListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.lasque.tusdk.core.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动页面，包括室外跑、室内跑、骑行、计步等
 * 使用ViewPager实现tab切换
 */
public class SportFragment extends BaseFragment implements PageStayStatisticHost {

    /**
     * SharedPreferences key under which mRecoverRunType is saved by saveLastSportType and read by
     * loadLastSportType.
     */
    private static final String LAST_SPORT_TYPE = "last_sport_type";

    private RelativeLayout mSportTypeLayout;
    private RelativeLayout rlActionStep;
    private HeartRateView mHeartRateView;
    private TextView tvSportType;
    TextView tvStepNum;
    private CoordinatorLayout mContentView;
    private SportPresenter mSportPresenter;
    private SportTypePopupWindow mSportTypePopupWindow;
    /**
     * Created lazily in initVoiceCb and set back to null in releaseVoiceCb, so every resume
     * registers a fresh instance.
     */
    private BeforeRunningVoiceCallback mBeforeRunningVoiceCallbacks = null;
    /**
     * A sport type that changeSportType could not apply yet; initData applies it and resets it,
     * and -1 means nothing is pending.
     */
    private int mJumpRunType = -1;
    /**
     * Sport type to restore after leaving step mode; loadLastSportType sets it to -1 when nothing
     * was saved, and onDestroy saves it only when it is above -1.
     */
    private int mRecoverRunType = 0;

    /**
     * Passed to RunFragment.refreshData and put into each page's bundle, though only the feature
     * fragment receives that bundle.
     */
    private SportInfo mSportInfo = null;

    private RunFragment mRunFragment;
    /**
     * Three states: null means no pending request, and a value means showRunPlanIfHavePlan was
     * called before the view existed and initData should replay it.
     */
    private Boolean needShowRunPlanTab;
    private RunPlanRepository repository;
    private boolean isVisitorDialogShow;

    //-----------------新的tab layout和对应的view pager start---

    private NoScrollViewPager mIndicatorViewPager;
    private ScrollIndicatorView scrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;

    //tab页的适配器
    private SportTabFragmentAdapter tabFragmentAdapter;

    //存放tab title，用作getFragmentForPage的状态保持
    private List<String> mTabList = new ArrayList<>();

    //是否显示“Feature跑步”，从docking接口获取
    private boolean mIsShowFeature = false;
    private boolean mIsShowRunPlanTab = false;
    private String runplan_img_url;

    /**
     * Last module list given to showTips, kept so the tab content can be rebuilt.
     */
    protected List<SportContentinfo.SportList> mSportListCache = null;

    /**
     * Maps each tab title in mList to a page fragment, keeping one instance for each known title
     * so swiping between tabs reuses the same fragments.
     */
    private class SportTabFragmentAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * The same list object as the outer mTabList, so updateTabList changes it in place and a
         * later notifyDataSetChanged picks up the new titles.
         */
        private List<String> mList;

        private Fragment mRunPlanFragment;
        private RouteHomeFragment mRouteHomeFragment;
        private FeatureFragment mFeatureFragment;

        public SportTabFragmentAdapter(FragmentManager fragmentManager, List list) {
            super(fragmentManager);
            mList = list;
            // Reports SportFragment as both the page and its child when the adapter is built,
            // before any tab has been selected.
            HomePageManager.get().onChildPageChanged(SportFragment.class, SportFragment.class);
        }

        @Override
        public int getCount() {
            // An absent list means zero tabs, not an error.
            if (mList != null) {
                return mList.size();
            }

            return 0;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup viewGroup) {
            TextView textView;
            // Inflates only when the indicator has no recycled view, and the cast below requires
            // the layout root to be a TextView.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_outrun_top_indicator_view, viewGroup, false);
            }
            textView = (TextView) convertView;

            String tabTitle = mList.get(position);
            HomeActivity homeActivity = (HomeActivity) getActivity();
            // The cast assumes the host activity is HomeActivity, whose flag decides whether the
            // route tab carries a red dot.
            boolean needShowRedDot = homeActivity.isNeedShowRouteRedDot();

            if (getResources().getString(R.string.tab_run_route).equals(tabTitle)) {
                if (needShowRedDot) {
                    // Places the dot to the right of the route title with 4 px padding; in the
                    // else branch the drawables are cleared so a recycled view loses a dot it
                    // showed before.
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_route_red_dot), null);
                    textView.setCompoundDrawablePadding(4);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }

            }

            textView.setText(tabTitle);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            return convertView;
        }

        /**
         * 顺序变化时刷新
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so adding or removing a tab re-queries getFragmentForPage for every position.
            return FragmentPagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (position > mList.size()) {
                return null;
            }
            String fragmentTitle = mList.get(position);
            Bundle bundle = new Bundle();
            // The bundle is built on every call, but only a newly created feature fragment gets it
            // as arguments.
            bundle.putSerializable("home_outrun_sport_info", mSportInfo);
            if (fragmentTitle.equals(getResources().getString(R.string.tab_base_outrun))) {
                // Uses the outer mRunFragment, so the pager page and SportPresenter share one
                // RunFragment instance.
                if (mRunFragment == null) {
                    mRunFragment = new RunFragment();
                }
                return mRunFragment;
            } else if ((fragmentTitle.equals(getResources().getString(R.string.tab_runplan)))) {
                if (mRunPlanFragment == null) {
                    mRunPlanFragment = RunPlanFunctionBridge.getRunPlanHomeFragment();
                }
                return mRunPlanFragment;
            } else if ((fragmentTitle.equals(getResources().getString(R.string.tab_run_route)))) {
                if (mRouteHomeFragment == null) {
                    mRouteHomeFragment = new RouteHomeFragment();
                }
                return mRouteHomeFragment;
            } else if ((fragmentTitle.equals(getResources().getString(R.string.tab_feature)))) {
                if (mFeatureFragment == null) {
                    mFeatureFragment = new FeatureFragment();
                    // Tab type 3 is set only when the fragment is first created, because arguments
                    // are attached once.
                    bundle.putInt("home_outrun_tab_type", 3);
                    mFeatureFragment.setArguments(bundle);
                }
                return mFeatureFragment;
            } else {
                // A title matching none of the four tab strings gets a new FeatureFragment on
                // every call, with no arguments.
                FeatureFragment featureFragment = new FeatureFragment();
                return featureFragment;
            }


        }
    }
    /**
     * 显示feature跑步tab
     */
    public void showFeatureRunTab(){
        // Acts only when a feature-tab jump is pending in the static SportUtils flag.
        if(!SportUtils.isNeedTransformtoFeatureTab){
            return;
        }
        // The flag is cleared only after the jump, so a request made before the feature tab exists
        // waits for a later showTips call that adds it.
        if (mTabList != null && mTabList.contains(SportUtils.toString(R.string.tab_feature))) { //显示Feature tab
            indicatorViewPager.setCurrentItem(mTabList.indexOf(SportUtils.toString(R.string.tab_feature)), true);
            SportUtils.isNeedTransformtoFeatureTab = false;
        }
    }

    /**
     * 根据各tab的显示开关更新tab列表
     */
    public void updateTabList() {
        // Rebuilds the titles in a fixed order: outdoor run, run plan if enabled, route, then
        // feature if enabled. For example, with the default run plan on and feature off the list
        // is [outrun, runplan, route], and enabling feature later gives four titles.
        if (mTabList != null) {
            int preSize = mTabList.size();
            // Membership is captured before clearing so it can be compared with the new flags
            // below.
            boolean isShowPlanPre = mTabList.contains(getResources().getString(R.string.tab_runplan));
            boolean isShowFeaturePre = mTabList.contains(getResources().getString(R.string.tab_feature));
            mTabList.clear();
            mTabList.add(getResources().getString(R.string.tab_base_outrun));
            if (mIsShowRunPlanTab) {
                mTabList.add(getResources().getString(R.string.tab_runplan));
            }
            mTabList.add(getResources().getString(R.string.tab_run_route));
            if (mIsShowFeature) {
                mTabList.add(getResources().getString(R.string.tab_feature));
            }
            //判断tab数量是否需要改变
            if (indicatorViewPager == null) {
                // Called from initData before the pager exists only if initView failed to build
                // it; the list is still rebuilt for later use.
                return;
            }

            // Skips the page refresh when nothing changed. Going from 3 titles to 4 because
            // feature turned on triggers it.
            if (preSize != mTabList.size() || isShowPlanPre != mIsShowRunPlanTab || isShowFeaturePre != mIsShowFeature) { //需要改变tab数量
                indicatorViewPager.notifyDataSetChanged();
            }

            // The first child is picked only once; afterwards the page-change listener keeps
            // mCurrentSubFragment current.
            if (mCurrentSubFragment != null) {
                return;
            }

            mCurrentSubFragment = tabFragmentAdapter.getFragmentForPage(0);
            // The cast requires the first page's fragment to implement PageStayStatisticHost, or
            // it throws ClassCastException.
            PageStayStatistic.getInstance().onChildPageChanged(this, (PageStayStatisticHost) mCurrentSubFragment);
        }
    }

    /**
     * Wraps the inflated sport layout in a FrameLayout so the ad view, added after it, is drawn on
     * top.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_home_sport, null);
        initView();
        bindListener();
        initData();

        FrameLayout view = new FrameLayout(getActivity());
        view.addView(mContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        HomeAdViewHolder holder = new HomeAdViewHolder();
        View adView = inflater.inflate(R.layout.home_ad, null);
        view.addView(adView);
        holder.initView(getActivity(), adView);
        // Moves the ad icon 20 dp down from the top of the overlay.
        holder.setAdIconIvTopMargin(DimensionUtils.getPixelFromDp(20.0F));
        Analy.onEvent("sport_del_slide");
        Analy.onEvent("sport_ad");

        GroupUtils.showEnter(getActivity());

        // Reads the saved type before the step callback is registered, so mRecoverRunType is set
        // before the fragment can be destroyed.
        loadLastSportType();
        // Paired with the unregister call in onDestroy.
        StepManager.registerCallback(mStepCallback);

        return view;
    }

    /**
     * Each step below runs 200 ms after resume on the UI thread, so it runs after the pager and
     * presenter have settled.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mSportPresenter != null) {
            SPExecutor.get().runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    //恢复界面选中的type
                    mSportPresenter.showFragment(getContext(), true);
                }
            }, 200);
        }

        initVoiceCb();

        // Jumps to the route tab when UriParserHelper reports a pending route-home link; any
        // exception from the jump is caught and ignored.
        if (UriParserHelper.isNeedJump2RouteHome()) {
            SPExecutor.get().runOnUiThreadDelayed(() -> {
                try {
                    transformToRouteTab();
                } catch (Exception e) {

                }
            }, 200);


        }

        // Same delayed, exception-swallowing jump, but for the run plan tab.
        if (UriParserHelper.isNeedJump2RunPlanHome()) {
            SPExecutor.get().runOnUiThreadDelayed(() -> {
                try {
                    transformToRunPlanTab();
                } catch (Exception e) {

                }
            }, 200);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the voice callbacks so voice commands don't act on this page while it is
        // paused; onResume registers them again.
        releaseVoiceCb();
        AudioDialogManager.getInstance().onPause();

        releaseVoiceCb();

    }

    /**
     * Sets up the guide, the header views, the tab indicator and the pager. The adapter is created
     * over mTabList, which stays empty until initData calls updateTabList.
     */
    @Override
    protected void initView() {
        GuideNewActivity.showHomeGuide(getActivity());
        mSportTypeLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_home_sport_type);
        mHeartRateView = (HeartRateView) mContentView.findViewById(R.id.heartRateView);
        mHeartRateView.setVisibility(View.GONE);
        tvSportType = (TextView) mContentView.findViewById(R.id.tv_sport_type);
        rlActionStep = (RelativeLayout) mContentView.findViewById(R.id.rl_action_step);
        tvStepNum = (TextView) mContentView.findViewById(R.id.tv_stepnum);


        /*
        新tab layout
         */
        scrollIndicatorView = (ScrollIndicatorView) mContentView.findViewById(R.id.out_run_indicator);

        //如果false则tabwidth全部相等
        scrollIndicatorView.setSplitAuto(false);

        // Animates each tab title between the primary4 colour when selected and the title text
        // colour otherwise.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.primary4), getResources().getColor(R.color.skin_title_text)));
        // Underline bar 20 dp wide, with its thickness taken from a dimension resource and
        // converted through dp2px.
        final ColorBar textViewColorBar = new ColorBar(getContext(), getResources().getColor(R.color.primary4),
                DisplayUtils.dp2px(getResources().getDimension(R.dimen.out_run_base_tab_scrollbar)));
        textViewColorBar.setWidth(DisplayUtils.dp2px(20.0F));

        scrollIndicatorView.setScrollBar(textViewColorBar);


        mIndicatorViewPager = (NoScrollViewPager) mContentView.findViewById(R.id.out_run_content_wrapper);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, mIndicatorViewPager);

        //设置两边的页面间距
        indicatorViewPager.setPageMargin(50);

        //刷新头布局和预加载
        mIndicatorViewPager.setOffscreenPageLimit(3);

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                //隐藏运动路线提示红点
                String fragmentTitle = tabFragmentAdapter.mList.get(currentItem);
                // Opening the route tab clears the red-dot flag and refreshes the tab views so the
                // dot disappears.
                if (getResources().getString(R.string.tab_run_route).equals(fragmentTitle)) {
                    ((HomeActivity) getActivity()).setNeedShowRouteRedDot(false);
                    indicatorViewPager.notifyDataSetChanged();
                }

                // Any tab other than outdoor run forces sport type 1 and its label when another
                // type is active, and the presenter then redisplays without restoring.
                if (needChangeTypeWhenTabChanged(fragmentTitle)) {  //切换sporttype
                    if (mSportPresenter != null) {
                        tvSportType.setText(R.string.sport_pop_type_outdoor);
                        mSportPresenter.setSportType(1);
                        mSportPresenter.showFragment(getContext(), false);
                    }
                }
                // Index 0 is logged as the run tab and every other index as the routine tab.
                if (currentItem == 0) {
                    Analy.onEvent("sport_outdoor_runtab");
                    Analy.onEvent("sport_outdoor_runtab_slide");
                } else {
                    Analy.onEvent("sport_outdoor_routinetab");
                    Analy.onEvent("sport_outdoor_routinetab_slide");
                }
                // The adapter returns its cached instance for known titles, so this records the
                // fragment actually on screen for the statistics and HomePageManager calls below.
                mCurrentSubFragment = tabFragmentAdapter.getFragmentForPage(currentItem);
                PageStayStatistic.getInstance().onChildPageChanged(SportFragment.this, (PageStayStatisticHost) mCurrentSubFragment);

                HomePageManager.get().onChildPageChanged(SportFragment.class, mCurrentSubFragment.getClass());
            }

        });

        //初始化tablayout和viewpager
        tabFragmentAdapter = new SportTabFragmentAdapter(getFragmentManager(), mTabList);
        indicatorViewPager.setAdapter(tabFragmentAdapter);

    }

    /**
     * Creates the presenter, replays deferred requests, loads the tab flags, builds the tab list
     * and wires the sport-target observer into RunFragment.
     */
    @Override
    protected void initData() {
        if (mRunFragment == null) {
            mRunFragment = new RunFragment();
        }
        // The presenter shares mRunFragment with the adapter, so both work on the same page.
        mSportPresenter = new SportPresenter(mSportView, mRunFragment);

        // Replays a showRunPlanIfHavePlan call made before the view existed; because
        // needShowRunPlanTab is not null, that call goes on to load the plan.
        if (needShowRunPlanTab != null) {
            showRunPlanIfHavePlan(needShowRunPlanTab);
        }

        // Applies a type requested by changeSportType before mSportPresenter existed.
        if (mJumpRunType != -1) {    //如果需要跳到特定的跑步tab
            changeSportType(mJumpRunType);
            mJumpRunType = -1;
        }

        preload();


        // Defaults: feature tab hidden, run plan tab shown, and an empty run plan image URL until
        // showTips stores server values.
        mIsShowFeature = SharedPreferencesUtils.getSharedPreferences(context, "is_show_feature", false);
        mIsShowRunPlanTab = SharedPreferencesUtils.getSharedPreferences(context, "is_show_runplan", true);
        runplan_img_url = SharedPreferencesUtils.getSharedPreferences(context, "runplan_img_url", "");

        updateTabList();

        mRunFragment.setSportTargetObserver(mSportTargetObserver);

    }

    @Override
    protected void bindListener() {
        // Must run before initData, because showRunPlanIfHavePlan uses repository.
        repository = SPRepository.get(RunPlanRepository.class);

        SLog.d("@@@@@  bindListener----register");
        mSportTypeLayout.setOnClickListener(mOnClickListener);
        rlActionStep.setOnClickListener(mOnClickListener);
        tvStepNum.setOnClickListener(mOnClickListener);

        // Registration paired with HomePageManager.listen(false, …) in onDestroyView.
        HomePageManager.listen(true, mPageChangeListener);

    }

    private NoDoubleClickListener mOnClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The step counter area and its text both open the step home screen.
            switch (v.getId()) {
                case R.id.rl_action_step:
                case R.id.tv_stepnum:
                    Analy.onEvent("sport_step_modeselect");
                    GoTo.gotoStepHomeActivity(getContext());
                    break;
                case R.id.rl_home_sport_type:
                    // Opens the popup and logs an event by the current type: 2 logs riding, 3 logs
                    // indoor, and anything else logs outdoor.
                    mSportPresenter.showSportTypePopupWindow();
                    switch (mSportPresenter.getSportType()) {
                        case 2: //骑行
                            Analy.onEvent("sport_riding_modeselect");
                            break;
                        case 3: //室内跑
                            Analy.onEvent("sport_indoor_modeselect");
                            break;
                        default:
                            Analy.onEvent("sport_outdoor_modeselect");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stops music playback whenever the home page switches to a page other than SportFragment.
     */
    private HomePageManager.OnHomePageChangeListener mPageChangeListener = (clazz, childClazz) -> {
        if (clazz != SportFragment.class) {
            MusicPlayManager.getInstance().stop();
        }
    };

    /**
     * View callbacks that SportPresenter drives: the type popup, the module tips that decide the
     * tabs, and the page switch for a sport type.
     */
    private ISportView mSportView = new ISportView() {
        @Override
        public void showSportTypePopupWindow() {
            // Builds the popup once; the transparent background lets setOutsideTouchable dismiss
            // it on outside taps.
            if (mSportTypePopupWindow == null && getActivity() != null) {
                mSportTypePopupWindow = new SportTypePopupWindow(getActivity());
                mSportTypePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000
                ));
                mSportTypePopupWindow.setOutsideTouchable(true);
            }
            // A popup already on screen is left alone, and the listener is attached again each
            // time it is shown.
            if (!mSportTypePopupWindow.isShowing()) {
                mSportTypePopupWindow.showPopupWindow(mContentView.findViewById(R.id.rl_home_sport_type), mSportPresenter.getSportType());
                mSportTypePopupWindow.setListener(mOnSportTypeChangeListener);
            }
        }

        /**
         * 用SportInfo 改成缓存内部维护的List<SportContentinfo.SportList>
         * 在app杀死后重进可以恢复tab内容
         * @param sportList
         */
        @Override
        public void showTips(List<SportContentinfo.SportList> sportList) {
            // Module 11 controls the feature tab and module 13 the run plan tab. The first
            // content item is read only when the content list is not empty. Module 13 can only
            // switch the run plan tab on.
            if (sportList != null) {
                // The cache is replaced only when a list arrives; a null list changes no tabs.
                mSportListCache = sportList;
                for (SportContentinfo.SportList sport : sportList) {
                    int module = sport.module;
                    switch (module) {
                        case 11:

                            // is_show equal to 1 turns the feature tab on; any other value turns
                            // it off.
                            if (sport.is_show == 1) {
                                mIsShowFeature = true;
                                // Stores the first content item as JSON. sport.content must not be
                                // null here because isEmpty is called on it directly.
                                if (!sport.content.isEmpty()) {
                                    SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), "feature_run_content", GsonUtils.toString(sport.content.get(0)));
                                }
                            } else {
                                mIsShowFeature = false;
                                // Drops a pending jump to the feature tab, since the tab is being
                                // hidden.
                                if (SportUtils.isNeedTransformtoFeatureTab) {
                                SportUtils.isNeedTransformtoFeatureTab = false;
                                }
                            }
                            // Persisted so initData starts with the same feature flag when the
                            // fragment is created again.
                            SharedPreferencesUtils.saveSharedPreferences(getContext(), "is_show_feature", mIsShowFeature);

                            if (!sport.content.isEmpty()) {
                                String img_url = sport.content.get(0).img_url;
                                if (!TextUtils.isEmpty(img_url)) {
                                    SharedPreferencesUtils.saveSharedPreferencesStringIfNeed(ShanPaoApplication.getInstance().getApplicationContext(), "img_feature_display", img_url);
                                }

                                String content_url = sport.content.get(0).content_url;
                                if (!TextUtils.isEmpty(content_url)) {
                                    SharedPreferencesUtils.saveSharedPreferencesStringIfNeed(ShanPaoApplication.getInstance().getApplicationContext(), "feature_content_url", content_url);
                                }
                            }
                            break;
                    }
                    switch (module) {
                        case 13:
                            mIsShowRunPlanTab = true;
                            if (!sport.content.isEmpty()) {
                                // An empty content list keeps the previous image URL, which is
                                // then saved again.
                                runplan_img_url = sport.content.get(0).img_url;
                            }
                            SharedPreferencesUtils.saveSharedPreferences(getContext(), "is_show_runplan", true);
                            SharedPreferencesUtils.saveSharedPreferences(getContext(), "runplan_img_url", runplan_img_url);
                            break;
                    }
                }
                // Rebuilds the tabs from the new flags before the feature jump, so the jump can
                // find the feature tab.
                updateTabList();
                showFeatureRunTab();    //显示Feature tab
            }

        }

        // Updates the label for the given type and always returns false. Types 1, 2, 3 and 6 have
        // labels; any other value, such as step type 4, keeps the current text.
        @Override
        public boolean showPage(int sportType) {
            HomePageManager.get().onSportFragmentTypeChanged(sportType);
            switch (sportType) {
                case 1:
                    tvSportType.setText(R.string.sport_pop_type_outdoor);
                    break;
                case 2:
                    tvSportType.setText(R.string.sport_pop_type_ride);
                    break;
                case 3:
                    tvSportType.setText("室内跑");
                    break;
                case 6:
                    tvSportType.setText(R.string.sport_pop_type_quickstep);
                    break;
                default:
                    break;
            }

            // change2BaseTab reads the type back from the presenter, so the presenter must already
            // hold sportType.
            change2BaseTab();   //切换tab forntend,需要注意时序，在更新sportType后执行

            // Type 4 switches the screen into step mode.
            showStepPage(4 == sportType);

            return false;
        }

    };
    private SportTypePopupWindow.OnSportTypeChangeListener mOnSportTypeChangeListener = new SportTypePopupWindow.OnSportTypeChangeListener() {
        @Override
        public void onSportTypeChanged(int sportType) {
            // Applies the type picked in the popup and redisplays without restoring the previous
            // selection.
            mSportPresenter.setSportType(sportType);
            mSportPresenter.showFragment(getContext(), false);
        }
    };

    /**
     * 运动目标变化时刷新主页
     */
    private ISportModel.SportTargetObserver mSportTargetObserver = new ISportModel.SportTargetObserver() {

        // Registered with RunFragment in initData; reloads the main page when the fragment is
        // still attached to a context.
        @Override
        public void onSportTargetChanged(int sportType, int sportTarget) {
            if (getContext() != null) {
                mSportPresenter.showMainPage(getContext(), false);
            }
        }
    };


    /**
     * Registered in onCreateView, and unregistered and nulled in onDestroy.
     */
    private StepCallBack mStepCallback = new StepCallBack() {
        @Override
        public void onStepChange(long stepNum) {
            // Posts the update through ThreadHelper before touching the TextView; the null check
            // covers a view that is not set yet.
            ThreadHelper.post(() -> {
                if (tvStepNum != null) {
                    tvStepNum.setText(String.valueOf(stepNum));
                }
            });
        }

        @Override
        public void onStepRate(int stepRate) {

        }
    };

    //计步时切换为基础tab
    public void change2BaseTab() {

        // Swiping between tabs is allowed only for type 1. Type 4 always returns to tab 0, and
        // other types return to it only when the current page is not the RunFragment. For example,
        // type 2 while on the route tab goes back to tab 0.
        int sportType = mSportPresenter.getSportType();
        mIndicatorViewPager.setCanScroll(1 == sportType);
        if (sportType == 4) { //计步直接切至基础跑 切换置顶
            freshBaseTab();

        } else { //否则需要判断当前是不是基础跑

            if (tabFragmentAdapter != null && tabFragmentAdapter.getCurrentFragment() != null) {
                Fragment fragment = tabFragmentAdapter.getCurrentFragment();
                if (!(fragment instanceof RunFragment) && 1 != sportType) { //切换置顶
                    freshBaseTab();
                }
            }
        }

    }

    /**
     * Jumps to tab 0 without animation, then refreshes the RunFragment with mSportInfo if that
     * page is current.
     */
    void freshBaseTab() {
        indicatorViewPager.setCurrentItem(0, false);
        Fragment fragment = tabFragmentAdapter.getCurrentFragment();
        if (fragment instanceof RunFragment) { //直接刷新
            ((RunFragment) fragment).refreshData(mSportInfo);
        }
    }

    /**
     * Step mode hides the step entry, the type selector and the tab strip; normal mode shows all
     * three.
     */
    public void showStepPage(boolean isStep) {
        if (isStep) {
            rlActionStep.setVisibility(View.GONE);
            mContentView.findViewById(R.id.rl_home_sport_type).setVisibility(View.GONE);
            scrollIndicatorView.setVisibility(View.GONE);
        } else {
            rlActionStep.setVisibility(View.VISIBLE);
            mContentView.findViewById(R.id.rl_home_sport_type).setVisibility(View.VISIBLE);
            scrollIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the tab is not outdoor run and the current type is not 1. For
     * example, opening the route tab while type 3 is active gives true.
     */
    boolean needChangeTypeWhenTabChanged(String fragmentTitle) {
        int sportType = mSportPresenter.getSportType();
        if (getResources().getString(R.string.tab_base_outrun).equals(fragmentTitle)) {
            return false;
        }
        return (sportType != 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the voice callback once per resume and registers it with RunningVoiceManager;
     * releaseVoiceCb undoes both.
     */
    private void initVoiceCb() {
        if (mBeforeRunningVoiceCallbacks == null) {
            mBeforeRunningVoiceCallbacks = new BeforeRunningVoiceCallback() {
                @Override
                public void startInnerPageByVoice() {
                    // Switches to type 3 only when it is not already active, then redisplays and
                    // clears the presenter's next page.
                    if (mSportPresenter != null && mSportPresenter.getSportType() != 3) {
                        mSportPresenter.setSportType(3);
                        mSportPresenter.showFragment(getContext(), false);
                        mSportPresenter.clearNextPage(getContext());
                    }
                }

                @Override
                public void startOutPageByVoice() {
                    // Switches to type 1 only when it is not already active, with the same
                    // redisplay and clear as the indoor command.
                    if (mSportPresenter != null && mSportPresenter.getSportType() != 1) {
                        mSportPresenter.setSportType(1);
                        mSportPresenter.showFragment(getContext(), false);
                        mSportPresenter.clearNextPage(getContext());
                    }
                }

                @Override
                public void startRunningByVoice(boolean sportRemind) {
                    if (mSportPresenter != null && mRunFragment != null) {
                        int type = mSportPresenter.getSportType();

                        //仅室外跑、室内跑时启动
                        if (type == 1 || type == 3) {
                            if (mRunFragment != null) {
                                mRunFragment.clickStart(sportRemind);
                            }
                        }
                    }
                }

                @Override
                public void goRecommendRouteByVoice() {
                    if (getActivity() != null) {
                        MoreRouteActivity.launch(getActivity(), false);
                    }
                }

                @Override
                public void goMusicePageByVoice(int cmdType) {
                    if (mRunFragment != null) {
                        mRunFragment.goMusicPageByVoice(cmdType);
                    }
                }
            };
        }

        RunningVoiceManager.getInstance().registerBeforeRunningVoiceCallback(mBeforeRunningVoiceCallbacks);
    }

    /**
     * Nulling the field makes the next initVoiceCb create and register a new callback.
     */
    private void releaseVoiceCb() {
        if (mBeforeRunningVoiceCallbacks != null) {
            RunningVoiceManager.getInstance().unregisterBeforeRunningVoiceCallback(mBeforeRunningVoiceCallbacks);
            mBeforeRunningVoiceCallbacks = null;
        }
    }

    @Override
    public void onDestroyView() {

        // Removes the home-page listener before the view is torn down.
        HomePageManager.listen(false, mPageChangeListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SLog.d("@@@@@  onDestroy----unregister");
        // Skips saving when nothing was loaded or recorded, leaving the stored value unchanged.
        if (mRecoverRunType > -1) {
            saveLastSportType();
        }
        releaseVoiceCb();

        StepManager.unregisterCallback(mStepCallback);
        // Nulled after unregistering, so this fragment instance cannot register the callback
        // again.
        mStepCallback = null;
    }


    /**
     * @param isNeedPlan 是否需要显示计划跑tab
     */
    public void showRunPlanIfHavePlan(boolean isNeedPlan) {
        // The first call only records the request. The next call, normally from initData, loads
        // the plan when needed and clears the record, so a request made before the view exists is
        // handled once the view is ready.
        if (needShowRunPlanTab == null) { //首次调用时先记录
            needShowRunPlanTab = isNeedPlan;
            return;
        }

        if (isNeedPlan) {
            // Starts the run plan fetch and observes its LiveData with this fragment as lifecycle
            // owner; the observer reads the response's plan_status.
            repository.getRunPlanHomePage();
            repository.getRunPlanViewModel().getRunPlanHomePage().observe(this, response -> {
                if (response != null && response.data != null) {
                    RunPlanHomePageResponse runPlanHomePage = response.data;
                    int plan_status = runPlanHomePage.plan_status;
                }
            });
        }

        needShowRunPlanTab = null;


    }

    /**
     * Switches to index 1, which is the run plan tab only when mIsShowRunPlanTab is true;
     * otherwise index 1 is the route tab.
     */
    private void transformToRunPlanTab() {
        if (indicatorViewPager != null) {
            indicatorViewPager.setCurrentItem(1, true);
        }
    }

    private void transformToRouteTab() {

        // Looks the route tab up by title, so the jump works wherever the tab sits in the list.
        if (mTabList != null && mTabList.contains(SportUtils.toString(R.string.tab_run_route))) {
            indicatorViewPager.setCurrentItem(mTabList.indexOf(SportUtils.toString(R.string.tab_run_route)), true);
        }
    }


    /**
     * Applies a type that differs from the presenter's and returns to the base tab. When the
     * presenter is missing, or already holds this type, the value goes into mJumpRunType for
     * initData to apply.
     */
    public void changeSportType(int sportType) {
        if (mSportPresenter != null && mSportPresenter.getSportType() != sportType) {
            mSportPresenter.setSportType(sportType);
            mSportPresenter.showFragment(getContext(), false);
            change2BaseTab();
        } else {
            mJumpRunType = sportType;
        }
    }


    /**
     * Matches by exact tab title; an empty or unknown title does nothing, and the switch has no
     * animation.
     */
    public void showCertainTab(String tab) {

        if (TextUtils.isEmpty(tab)) {
            return;
        }

        if (mTabList != null && mTabList.contains(tab)) {
            if (indicatorViewPager != null) {
                indicatorViewPager.setCurrentItem(mTabList.indexOf(tab), false);
            }
        }
    }

    private void gotoStep() {
        // Remembers the current type and saves it before entering step type 4, so backFromStep or
        // a later launch can restore it.
        mRecoverRunType = mSportPresenter.getSportType();
        changeSportType(4);
        saveLastSportType();
        showStepPage(true);
    }

    private void backFromStep() {
        // A saved value of 4, 0 or -1 falls back to 1. Values 1 to 6 except 5 are then applied and
        // reset to 0; for example, 5 or 7 changes no type, and only the step UI is hidden.
        if (mRecoverRunType == 4 || mRecoverRunType <= 0) {
            mRecoverRunType = 1;
        }
        if (mRecoverRunType >= 1 && mRecoverRunType <= 6 && mRecoverRunType != 5) {
            changeSportType(mRecoverRunType);
            mRecoverRunType = 0;
        }
        showStepPage(false);
    }

    private void loadLastSportType() {
        mRecoverRunType = SharedPreferencesUtils.getSharedPreferences(ShanPaoApplication.getInstance(), LAST_SPORT_TYPE, -1);
    }

    private void saveLastSportType() {
        SharedPreferencesUtils.saveSharedPreferences(ShanPaoApplication.getInstance(), LAST_SPORT_TYPE, mRecoverRunType);
    }

    private void preload() {
        // Warms three repositories 1 second after initData, on the UI thread.
        SPExecutor.get().runOnUiThreadDelayed(() -> {
            SPRepository.get(PersonalCenterRepository.class).preload();
            SPRepository.get(TrainRepository.class).preload();
            SPRepository.get(CommunityRepository.class).preload();
        }, 1000);
    }


    @Override
    public String getHostName() {
        return SportFragment.class.getSimpleName();
    }

    /**
     * Null until updateTabList or a page change first sets mCurrentSubFragment; the cast assumes
     * the child implements PageStayStatisticHost.
     */
    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        return (PageStayStatisticHost) mCurrentSubFragment;
    }

    //记录当前child页面
    private Fragment mCurrentSubFragment;
}
