/*
 * Shows the fitness action library: a tab strip over a ViewPager with one
 * FitnessActionLibraryFragment per tab, plus back and search buttons. onCreate hands a closure to
 * PermissionAspect's advice, and running the closure calls onCreateBody. That body registers
 * ActionRepository, reads the tab id to preselect, observes the tab live data and requests the
 * tabs. The observer fills mTabList, refreshes the pager and jumps to the remembered tab, or it
 * shows an empty or error page. Retry sends the request again and returns to the id recorded from
 * page swipes.
 */
package com.milelio.shanpao.ui.training.action.view;

import static com.milelio.shanpao.ui.training.action.modle.ActionConstant.CURRENT_TAB_ID;
import static com.milelio.shanpao.ui.training.action.modle.ActionConstant.SEARCH_TIP;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.library.base.arch.SPRepository;
import com.milelio.libs.utils.base.DisplayUtils;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.FixBugScrollIndicatorView;
import com.milelio.shanpao.ui.training.action.modle.ActionRepository;
import com.milelio.shanpao.ui.training.action.modle.ActionTabBean;
import com.milelio.shanpao.ui.training.action.modle.ActionTabWrapper;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FitnessActionLibraryActivity extends SPBaseActivity {

    /**
     * Static description of the onCreate join point. initJoinPoints builds it once, and each
     * onCreate call reuses it.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private ViewPager mViewPager;
    //导入了第三方的IndicatorView库用来完成Indicator效果
    private IndicatorViewPager mIndicatorViewPager;
    private ActionRepository mActionRepository;

    private ImageView mBack;
    private ImageView mSearch;
    private NetworkAnomalyLayout mEmptyView;
    private String mSearchTip;
    /**
     * Tab id to select once tabs arrive. It starts from the intent extra (0 if absent) and then
     * follows page swipes.
     */
    private int mCurrentId;

    /**
     * Backing list for IndicatorPagerAdapter, which reads it by position. Each successful tab
     * response clears and refills it.
     */
    private List<ActionTabBean> mTabList = new ArrayList<>();

    /**
     * Each callback first hides the anomaly page and then shows tabs, an empty page or an error
     * page.
     */
    private NetworkObserver<ActionTabWrapper> actionResponseObserver = new NetworkObserver<ActionTabWrapper>() {

        @Override
        public void onSuccess(@NonNull ActionTabWrapper wrapper) {
            mEmptyView.hideAnomalyPage();
            mSearchTip = wrapper.searchHint;
            // Cleared before the emptiness check, so old tabs are never mixed with a new response.
            mTabList.clear();
            if(wrapper.tabList == null || wrapper.tabList.isEmpty()) {
                mEmptyView.showEmptyPage(R.drawable.fit_pic_nofind, getString(R.string.fit_no_data));
            } else {
                mTabList.addAll(wrapper.tabList);
                // The pager must learn the new tabs before a tab is selected, or setCurrentTabById
                // would target positions the pager does not have yet.
                mIndicatorViewPager.notifyDataSetChanged();
                // Selecting by id rather than by index finds the same tab even if the new list
                // comes back in another order.
                setCurrentTabById(mCurrentId);
            }
        }

        @Override
        public void onError(int code, @NonNull String message) {
            mEmptyView.hideAnomalyPage();
            // Errors and failures are shown the same way, with the message from the callback.
            mEmptyView.showNetworkAnomaly2(1, 1, message);
        }

        @Override
        public void onFailure(int code, @NonNull String message) {
            mEmptyView.hideAnomalyPage();
            mEmptyView.showNetworkAnomaly2(1, 1, message);
        }

        @Override
        public void onNoData() {
            mEmptyView.hideAnomalyPage();
            // No data shows the same empty page as an empty tab list.
            mEmptyView.showEmptyPage(R.drawable.fit_pic_nofind, getString(R.string.fit_no_data));
        }
    };

    static {
        // Runs when the class loads, so onCreateJoinPoint exists before the first onCreate.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FitnessActionLibraryActivity.java", FitnessActionLibraryActivity.class);
        // Describes onCreate's signature for the join point, so these strings must match the
        // onCreate declared below.
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.milelio.shanpao.ui.training.action.view.FitnessActionLibraryActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 61);
    }

    // onCreate runs through PermissionAspect; the actual body is onCreateBody
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Records this activity as both the this and target of the join point, with the saved
            // state as its only argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            // The state array order must match what
            // FitnessActionLibraryActivity$OnCreateAroundClosure.run unpacks.
            aspect.adviceOnActivityCreate(new FitnessActionLibraryActivity$OnCreateAroundClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any throwable from the advice, checked ones included, out of onCreate
            // unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Static because the closure calls it with the activity as a parameter, so every instance
     * member is reached through activity.
     */
    static final void onCreateBody(FitnessActionLibraryActivity activity, Bundle savedInstanceState,
            JoinPoint joinPoint) {
        // super.onCreate has to run before setContentView. superOnCreate exists because a static
        // method cannot call super.
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.fitness_action_library_layout);

        // Registered here and unregistered in onDestroy.
        activity.mActionRepository = SPRepository.get(ActionRepository.class);
        activity.mActionRepository.register();
        if(activity.getIntent() != null) {
            activity.mCurrentId = activity.getIntent().getIntExtra(CURRENT_TAB_ID, 0);
        }
        // Observing before initTabData sends the request ties the observer to this activity's
        // lifecycle before any response can arrive.
        activity.mActionRepository.getActionTabModel().getLiveData()
                .observe(activity, activity.actionResponseObserver);
        // initView must run before initTabData and bindListener, because both use views it looks
        // up, such as mEmptyView and mViewPager.
        activity.initView();
        activity.initTabData();
        activity.bindListener();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void initTabData() {
        // Shows the progress page until the observer replaces it. The retry listener calls this
        // too.
        mEmptyView.showProgressPage();
        mActionRepository.getActionTab();
    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mSearch = findViewById(R.id.search);
        mEmptyView = findViewById(R.id.empty_view);
        FixBugScrollIndicatorView indicatorView = (FixBugScrollIndicatorView) findViewById(R.id.action_library_indicator);
        mViewPager = (ViewPager) findViewById(R.id.action_list_wrapper);
        // Tab text colour moves between these two colours as pages change.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.train_primary_color_bg), getResources().getColor(R.color.train_list_title)));
        ColorBar colorBar = new ColorBar(this, getResources().getColor(R.color.train_primary_color_bg), getResources().getDimensionPixelSize(R.dimen.activity_real_stuff_top_indicator_line_height));
        // The bar has a fixed width of 20 dp, whatever the tab width.
        colorBar.setWidth(DisplayUtils.dp2px(20f));
        indicatorView.setScrollBar(colorBar);
        indicatorView.setPinnedTabBgColor(getResources().getColor(R.color.white));
        IndicatorPagerAdapter adapter = new IndicatorPagerAdapter(getSupportFragmentManager());
        mIndicatorViewPager = new IndicatorViewPager(indicatorView, mViewPager);
        // Keeps two pages on each side alive, so nearby fragments are not rebuilt on short swipes.
        mViewPager.setOffscreenPageLimit(2);
        // mTabList is empty until the first tab response, so the pager starts with no pages.
        mIndicatorViewPager.setAdapter(adapter);
    }

    private void bindListener() {
        mBack.setOnClickListener(v -> finish());
        mSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, FitnessActionSearchActivity.class);
            // Passes the latest hint. It stays null until a tab response has succeeded.
            intent.putExtra(SEARCH_TIP, mSearchTip);
            startActivity(intent);
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pageindex, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                // pageIndex lines up with mTabList because the adapter builds its pages from the
                // same list in the same order.
                mCurrentId = mTabList.get(pageIndex).id; //记录页面滑动时选中的pageId，用户点击重试时使用
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mEmptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                // Sends the whole tab request again. On success the observer reselects mCurrentId.
                initTabData();
            }
        });
    }

    /**
     * Checks every tab and selects a match without animation. If no tab has the id, the pager
     * stays where it is.
     */
    private void setCurrentTabById(int id) {
        for (int i = 0; i < mTabList.size(); i++) {
            if(mTabList.get(i).id == id) {
                mIndicatorViewPager.setCurrentItem(i,false);
            }
        }
    }

    /**
     * Builds tabs and pages directly from mTabList, so the pager must be notified after mTabList
     * changes.
     */
    private class IndicatorPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        IndicatorPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public View getViewForTab(int i, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflates only when no view is passed in for reuse. The layout root must be a
                // TextView for the cast below.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.real_stuff_top_indicator_view, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(mTabList.get(i).name);
            textView.setBackgroundColor(getResources().getColor(R.color.white));
            textView.setMaxLines(1);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int i) {
            // Each page gets a new fragment that reads its tab id from its arguments under
            // CURRENT_TAB_ID.
            FitnessActionLibraryFragment fragment = new FitnessActionLibraryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(CURRENT_TAB_ID, mTabList.get(i).id);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * 此方法是为了防止notifyDataSetChanged()方法页面出现重复
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged,
            // so each page is rebuilt from the current mTabList.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy before onCreateBody has set the repository. The
        // isRegistered check avoids unregistering twice.
        if (mActionRepository != null && mActionRepository.isRegistered()) {
            mActionRepository.unregister();
        }
    }
}
