/*
 * Hosts the training home screen as a tab strip over a ViewPager, filled from a repository's tab
 * list and showing one child fragment per tab type. When the first successful, non-empty list
 * arrives, showTabs builds the adapter and selects either a type requested from outside or the tab
 * marked as home. Selecting a page sets mCurrentType, records analytics, toggles the search button
 * and writes the "is_characteristic" preference flag, which lifecycle and visibility callbacks
 * also flip. The voice callback reads that flag and mCurrentType to decide whether a spoken start
 * command becomes an EventBus TrainEvent. Page stay statistics follow the selected child fragment.
 */
package com.milelio.shanpao.ui.training.home.view.impl;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;
import cn.zendarel.component.network.observable.NetworkLiveData;
import cn.zendarel.component.statistics.pagedelay.PageStayStatistic;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.FixBugScrollIndicatorView;
import com.milelio.shanpao.core.voice.result.TrainVoiceCallback;
import com.milelio.shanpao.core.voice.result.TrainVoiceManager;
import com.milelio.shanpao.ui.home.HomeActivity;
import com.milelio.shanpao.ui.training.diet.utils.FoodBridge;
import com.milelio.shanpao.ui.training.diet.view.fragment.TrainDietFragment;
import com.milelio.shanpao.ui.training.home.bean.TrainCourseJoin;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainTabBean;
import com.milelio.shanpao.ui.training.home.model.TrainRepository;
import com.milelio.shanpao.ui.training.home.presenter.ITrainHomePresenter;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainHomePresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainHomeView;
import com.milelio.shanpao.ui.training.plan.view.TrainPlanFragment;
import com.milelio.shanpao.ui.training.response.TrainTabsResponseBean;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import de.greenrobot.event.EventBus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TrainHomeFragment extends BaseFragment implements ITrainHomeView, PageStayStatisticHost {

    /**
     * Tab types matched against TrainTabBean.dataType; the type picks both the child fragment in
     * the adapter and the per-tab behaviour in onPageSelected.
     */
    public static final int TRAIN_TAB_CHARACTERISTIC = 0;
    public static final int TRAIN_TAB_TRAINING = 1;
    public static final int TRAIN_TAB_PLAN = 2;
    public static final int TRAIN_TAB_WEB_VIEW = 3;
    public static final int TRAIN_TAB_DIET = 4;

    public static final String TRAIN_TAB_TYPE = "train_tab_type";

    private ITrainHomePresenter mHomePresenter;
    /**
     * Server-ordered tabs, where pager position i is always mTabs.get(i) in both the adapter and
     * the page listener, so the list is replaced only in showTabs, which also installs a new
     * adapter.
     */
    private List<TrainTabBean> mTabs = new ArrayList<>();
    private FixBugScrollIndicatorView mHomeIndicatorView;
    private ViewPager mIndicatorViewPager;
    private IndicatorViewPager mHomeIndicatorViewPager;
    private View mEmptyView;
    private ImageView mSearch;
    private TextView mTopTitle;
    private TextView mRetryButton;

    /**
     * Type of the selected tab, starting at 0, the characteristic type; setCurrentTabById stores
     * -1 for a non-characteristic default tab, and startTrainByVoice only acts while this equals
     * TRAIN_TAB_CHARACTERISTIC.
     */
    private int mCurrentType;

    /**
     * Id of the first tab with isHome == 1, or of the first tab if none is marked, chosen by
     * findDefaultTabId.
     */
    private long mDefaultTabId;

    /**
     * Child fragment reported to PageStayStatistic; the cast where it is assigned means every
     * child page fragment must implement PageStayStatisticHost.
     */
    private PageStayStatisticHost mCurrentHost;
    /**
     * Values of TrainTabBean.isHome; only IS_DEFAULT_TAB is checked.
     */
    private static final int IS_DEFAULT_TAB = 1;
    private static final int IS_NOT_DEFAULT_TAB = 0;

    private TrainHomeIndicatorPagerAdapter mPagerAdapter;

    /**
     * When true, showTabs opens the tab of mOutsideType instead of the default tab; set by
     * setIsOutside.
     */
    private boolean mIsOutside = false;
    private int mOutsideType = TRAIN_TAB_CHARACTERISTIC;

    /**
     * Source-only IntDef so lint can check int tab types against the five constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TRAIN_TAB_CHARACTERISTIC, TRAIN_TAB_TRAINING, TRAIN_TAB_PLAN, TRAIN_TAB_WEB_VIEW, TRAIN_TAB_DIET})
    public @interface TrainTabType {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_home, container, false);
        // The presenter is built before getTabs starts loading, and initView runs next; the
        // observer's showTabs uses the indicator pager that initView creates.
        mHomePresenter = new TrainHomePresenter(this, getActivity());

        getTabs();

        initView(view);

        return view;
    }

    /**
     * Starts the loading dialog, empties mTabs and replaces any observer this fragment registered
     * earlier, so a re-created view does not stack a second callback on the same live data.
     */
    private void getTabs() {
        showLoadingProgress();
        NetworkLiveData<SPResponse<TrainTabsResponseBean>> tabsLiveData = SPRepository.get(TrainRepository.class)
                .getTabsViewModel().getTrainTabsLiveData();
        mTabs.clear();
        tabsLiveData.removeObservers(this);
        tabsLiveData.observe(this, spResponse -> {
            if (spResponse != null) {
                // Responses count only while no tabs are shown; once showTabs has filled mTabs,
                // later emissions just hide the progress dialog.
                if ((mTabs == null) || (mTabs.size() == 0)) {
                    // A failure code or a non-success result code shows the empty view; a success
                    // with a null or empty tab list changes neither view.
                    if (spResponse.failCode != null) {
                        showEmptyView(1, 1, "");
                    } else {
                        if (spResponse.resultCode == NetworkResultCode.SUCCESS.code) {
                            TrainTabsResponseBean responseBean = spResponse.data;
                            if (responseBean != null && responseBean.tablist != null && responseBean.tablist.size() > 0) {
                                hideEmptyView();
                                showTabs(responseBean.tablist);
                            }
                        } else {
                            showEmptyView(1, 1, spResponse.message);
                        }
                    }
                }
            }
            // Runs for every emission, including null ones, so the dialog from getTabs or from the
            // retry button is always dismissed.
            hideLoadingProgress();
        });

        // 这个只是开始刚跳转过来，需要获取一次数据
        if (tabsLiveData.getValue() == null) {
            // Skipped when the live data already holds a response, leaving the observer to handle
            // that value instead of starting a new request.
            SPRepository.get(TrainRepository.class).getTrainTabs();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so TrainCourseJoin events and voice
        // commands reach the fragment across view re-creation.
        EventBus.getDefault().register(this);
        TrainVoiceManager.getInstance().registerTrainVoiceCallback(voiceCallback);
    }

    private void initView(View view) {

        mSearch = (ImageView) view.findViewById(R.id.fitness_search);
        mTopTitle = (TextView) view.findViewById(R.id.home_top_title);
        mRetryButton = (TextView) view.findViewById(R.id.load_retry);
        mEmptyView = view.findViewById(R.id.train_home_empty_view);

        mRetryButton = (TextView) view.findViewById(R.id.load_retry);

        mHomeIndicatorView = (FixBugScrollIndicatorView) view.findViewById(R.id.train_home_indicator);
        mIndicatorViewPager = (ViewPager) view.findViewById(R.id.train_home_content_wrapper);

        // Tab titles switch between the primary colour and the list title colour during swipes.
        mHomeIndicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.train_primary_color_bg),
                getResources().getColor(R.color.train_list_title)));
        ColorBar colorBar = new ColorBar(getActivity(), getResources().getColor(R.color.train_primary_color_bg),
                DisplayUtils.dp2px(getResources().getDimension(R.dimen.activity_real_stuff_top_indicator_line_height)));
        // The underline under the selected tab is 20dp wide.
        colorBar.setWidth(DisplayUtils.dp2px(20));
        mHomeIndicatorView.setScrollBar(colorBar);
        mHomeIndicatorView.setPinnedTabBgColor(getResources().getColor(R.color.white));

        // Links the tab strip and the ViewPager so tab taps and swipes select the same page.
        mHomeIndicatorViewPager = new IndicatorViewPager(mHomeIndicatorView, mIndicatorViewPager);
        // 这里设置 4个页面缓存
        mHomeIndicatorViewPager.setPageOffscreenLimit(4);

        // 搜索
        mSearch.setOnClickListener(v -> {
            // Visitors get the login dialog instead of the search screen; the search opens with
            // the current time in seconds.
            if (getActivity() != null && !UnLoginUtils.showDialogIfIsVisitor(getActivity())) {
                FoodBridge.gotoSearchFoodActivity(getContext(), 0, System.currentTimeMillis()/1000,true);
            }
        });
        mIndicatorViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The search button is hidden first and made visible again only in the diet case;
                // an unknown dataType leaves mCurrentType as it was.
                TrainTabBean tabBean = mTabs.get(position);
                mSearch.setVisibility(View.GONE);
                switch (tabBean.dataType) {
                    case TRAIN_TAB_CHARACTERISTIC:
                        Analy.onEvent("train_feature");
                        mCurrentType = TRAIN_TAB_CHARACTERISTIC;
                        break;
                    case TRAIN_TAB_TRAINING:
                        Analy.onEvent("train_train");
                        Analy.onEvent("train_train_slide");
                        mCurrentType = TRAIN_TAB_TRAINING;
                        break;
                    case TRAIN_TAB_PLAN:
                        Analy.onEvent("train_course");
                        mCurrentType = TRAIN_TAB_PLAN;
                        break;
                    case TRAIN_TAB_WEB_VIEW:
                        // The web tab sends no analytics event.
                        mCurrentType = TRAIN_TAB_WEB_VIEW;
                        break;
                    case TRAIN_TAB_DIET:
                        mSearch.setVisibility(View.VISIBLE);
                        mCurrentType = TRAIN_TAB_DIET;
                        if(getActivity() != null){
                            // Visitors see the login dialog each time the diet tab is selected,
                            // while the pager stays on that tab.
                            UnLoginUtils.showDialogIfIsVisitor(getActivity());
                        }
                        break;
                    default:
                        break;
                }

                if (getActivity() != null && !getActivity().isFinishing()) {
                    // The flag is stored as true only when the selected tab is the characteristic
                    // tab, so swiping away turns spoken start commands off.
                    SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", mCurrentType == TRAIN_TAB_CHARACTERISTIC);
                }

                // The adapter keeps one instance per tab type, so this returns the fragment the
                // pager is showing at this position.
                mCurrentHost = (PageStayStatisticHost) mPagerAdapter.getFragmentForPage(position);
                PageStayStatistic.getInstance().onChildPageChanged(TrainHomeFragment.this, mCurrentHost);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 重试
        mRetryButton.setOnClickListener(v -> {
            // The new response reaches the observer registered in getTabs, which still reacts
            // because mTabs is empty after a failed load.
            showLoadingProgress();
            SPRepository.get(TrainRepository.class).getTrainTabs();
        });
    }

    /**
     * 语音Callback
     */
    private TrainVoiceCallback voiceCallback = new TrainVoiceCallback() {

        @Override
        public void pauseTrainByVoice() {
        }

        @Override
        public void resumeTrainByVoice() {
        }

        @Override
        public void overTrainByVoice() {
        }

        @Override
        public void nextTrainByVoice() {
        }

        @Override
        public void lastTrainByVoice() {
        }

        // Only this command acts: the spoken name is posted as a TrainEvent with key 7 when the
        // characteristic tab is selected and the flag is true. For example, a resumed fragment on
        // that tab has flag true and type 0, so the event is posted; after onPause the flag is
        // false and the command is dropped.
        @Override
        public void startTrainByVoice(String trainName) {
            boolean isCharacteristic = false;
            // With no activity, or one that is finishing, the flag stays false and nothing is
            // posted.
            if (getActivity() != null && !getActivity().isFinishing()) {
                isCharacteristic = SharedPreferencesUtils.getSharedPreferences(getActivity(), "is_characteristic", false);
            }
            if (mCurrentType == TRAIN_TAB_CHARACTERISTIC && isCharacteristic) {
                TrainEvent event = new TrainEvent();
                event.setKey(7);
                event.setSearchTrainName(trainName);
                EventBus.getDefault().post(event);
            }
        }

        @Override
        public void stopTrainByVoice() {
        }

        @Override
        public void skipTrainByVoice() {
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null && !getActivity().isFinishing()) {
            SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", false);
        }
    }

    @Override
    public void onResume() {
        // onResume sets the flag whatever tab is selected, which is why startTrainByVoice also
        // checks mCurrentType.
        super.onResume();
        if (getActivity() != null && !getActivity().isFinishing()) {
            SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registrations in onCreate, so they outlive onDestroyView.
        EventBus.getDefault().unregister(this);
        TrainVoiceManager.getInstance().unregisterTrainVoiceCallback(voiceCallback);
    }

    /**
     * Delivered on the main thread; switches to the training tab, or stores the type for showTabs
     * when tabs are not loaded yet.
     */
    public void onEventMainThread(TrainCourseJoin join) {
        setCurrentTabByType(TRAIN_TAB_TRAINING);
    }

    /**
     * Views are set up in initView(View) from onCreateView, so these base hooks stay empty.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindListener() {
    }

    @Override
    public void showTabs(List<TrainTabBean> indicators) {
        // The default id is found from the incoming list before mTabs is replaced; the list must
        // be non-empty, as the observer ensures.
        hideLoadingProgress();
        findDefaultTabId(indicators);
        mTabs.clear();
        mTabs.addAll(indicators);
        // A fresh adapter drops the cached child fragments of any earlier one, and getItemPosition
        // returning POSITION_NONE makes the pager rebuild its pages.
        mPagerAdapter = new TrainHomeIndicatorPagerAdapter(getChildFragmentManager());
        mHomeIndicatorViewPager.setAdapter(mPagerAdapter);
        // Page 0 is reported first; if the chosen tab is another page, the page listener reports
        // that child when setCurrentItem changes the page.
        mCurrentHost = (PageStayStatisticHost) mPagerAdapter.getFragmentForPage(0);
        PageStayStatistic.getInstance().onChildPageChanged(this, mCurrentHost);
        if (mIsOutside) {
            setCurrentTabByType(mOutsideType);
        } else {
            setCurrentTabById(mDefaultTabId);
        }
    }

    /**
     * For ids 11, 12, 13 with isHome 0, 1, 1 the result is 12, the first marked tab; with none
     * marked it is 11, the first id.
     */
    private void findDefaultTabId(List<TrainTabBean> beanList) {
        for (TrainTabBean bean: beanList) {
            if (bean.isHome == IS_DEFAULT_TAB) {
                mDefaultTabId = bean.id;
                return;
            }
        }
        mDefaultTabId = beanList.get(0).id;
    }

    @Override
    public void displayDefaultTab() {

    }

    @Override
    public void showLoadingProgress() {
        // Posts to the UI thread so it can be called from any thread; the host activity must be a
        // HomeActivity for the cast to work.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((HomeActivity) getActivity()).showPendingDialog();
                }
            });
        }
    }

    @Override
    public void hideLoadingProgress() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((HomeActivity) getActivity()).dismissPendingDialog();
                }
            });
        }
    }

    /**
     * The type is chosen by comparing the tab name with a fixed label rather than by dataType; any
     * other tab gets -1 until onPageSelected sets its real type. The loop does not stop at a
     * match, so the last tab with this id is selected.
     */
    private void setCurrentTabById(long tabId) {
        for (int i = 0; i < mTabs.size(); ++i) {
            if (mTabs.get(i).id == tabId) {
                if ("特色".equals(mTabs.get(i).name)) {
                    mCurrentType = TRAIN_TAB_CHARACTERISTIC;
                } else {
                    mCurrentType = -1;
                }
                mHomeIndicatorViewPager.setCurrentItem(i, true);
            }
        }
    }

    /**
     * If tabs are not loaded, the type is only saved for showTabs and the loop below does nothing;
     * with several tabs of one type, the last one is selected.
     */
    public void setCurrentTabByType(int type) {
        if (mTabs == null || mTabs.isEmpty()) {
            mOutsideType = type;
        }
        for (int i = 0; i < mTabs.size(); ++i) {
            if (mTabs.get(i).dataType == type) {
                mHomeIndicatorViewPager.setCurrentItem(i, true);
            }
        }
    }

    /**
     * Takes effect only if called before showTabs runs.
     */
    public void setIsOutside(boolean isOutside) {
        this.mIsOutside = isOutside;
    }

    @Override
    public void showEmptyView(int errorType, int errorCode, String msg) {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Null until showTabs has created the adapter.
     */
    public Fragment getCurrentFragment() {
        if (mPagerAdapter != null) {
            return mPagerAdapter.getCurrentFragment();
        }
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", true);
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", false);
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                SharedPreferencesUtils.saveSharedPreferences(getActivity(), "is_characteristic", true);
            }
        }
    }

    /**
     * Creates each child fragment lazily, once per tab type, and reuses that instance; unknown
     * types fall back to the characteristic fragment.
     */
    private class TrainHomeIndicatorPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private TrainCharacteristicFragment mTrainCharacterFragment;
        private TrainFragment mTrainFragment;
        private TrainPlanFragment mTrainPlanFragment;
        private TrainingWebFragment mTrainWebFragment;
        private TrainDietFragment mTrainDietFragment;

        TrainHomeIndicatorPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            TrainTabBean tabBean = mTabs.get(position);
            switch (tabBean.dataType) {
                case TRAIN_TAB_CHARACTERISTIC:
                    if (mTrainCharacterFragment == null) {
                        mTrainCharacterFragment = new TrainCharacteristicFragment();
                    }
                    return mTrainCharacterFragment;
                case TRAIN_TAB_TRAINING:
                    if (mTrainFragment == null) {
                        mTrainFragment = new TrainFragment();
                    }
                    return mTrainFragment;
                case TRAIN_TAB_PLAN:
                    if (mTrainPlanFragment == null) {
                        mTrainPlanFragment = new TrainPlanFragment();
                    }
                    return mTrainPlanFragment;
                case TRAIN_TAB_WEB_VIEW:
                    if (mTrainWebFragment == null) {
                        // The URL is read only when the web fragment is first created, so a
                        // changed URL takes effect only through a new adapter from showTabs.
                        Bundle bundle = new Bundle();
                        bundle.putString("training_web_url", tabBean.url);
                        mTrainWebFragment = new TrainingWebFragment();
                        mTrainWebFragment.setArguments(bundle);
                    }
                    return mTrainWebFragment;
                case TRAIN_TAB_DIET:
                    if(mTrainDietFragment == null){
                        mTrainDietFragment = new TrainDietFragment();
                    }
                    return mTrainDietFragment;
                default:
                    if (mTrainCharacterFragment == null) {
                        mTrainCharacterFragment = new TrainCharacteristicFragment();
                    }
                    return mTrainCharacterFragment;
            }
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view; the inflated layout's root must be a TextView for the
            // cast below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.real_stuff_top_indicator_view, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mTabs.get(position).name);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setMaxLines(1);

            return convertView;
        }

        /**
         * Returns the right edge of the text's drawn bounds in pixels, or 0 for a null view.
         */
        private int getTextWidth(TextView view) {
            if (view == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = view.getText().toString();
            Paint paint = view.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);

            return bounds.left + bounds.width();
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // 这是ViewPager适配器的特点,有两个值 POSITION_NONE，POSITION_UNCHANGED，默认就是POSITION_UNCHANGED,
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public String getHostName() {
        // The simple class name identifies this host to the page stay statistics.
        return TrainHomeFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        return mCurrentHost;
    }
}
