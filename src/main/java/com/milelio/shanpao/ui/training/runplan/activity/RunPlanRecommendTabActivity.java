/*
 * Lists recommended run-plan courses as swipeable tabs, with a scroll indicator tied to a view
 * pager. On create it lays out the indicator and pager, then observes the course data held by the
 * run-plan repository's view model and starts a request for all courses. The observer either fills
 * the tab adapter or shows an empty view, and it closes the pending dialog when the request ends.
 * On destroy the stored result is reset to null.
 */
package com.milelio.shanpao.ui.training.runplan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.observable.NetworkObserver;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.FixBugScrollIndicatorView;
import com.milelio.shanpao.ui.training.runplan.adapter.RecommedTabListAdapter;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanAllCourseResponse;
import com.milelio.shanpao.widget.ControlViewPager;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class RunPlanRecommendTabActivity extends SPBaseActivity {

    private FixBugScrollIndicatorView mScrollIndicator;
    private ControlViewPager viewpager;
    private IndicatorViewPager indicatorViewPager;
    private RunPlanRepository repository;
    private RecommedTabListAdapter recommendTabAdapter;
    private RelativeLayout emptyView;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context,RunPlanRecommendTabActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(createDefaultLeftAction(), getString(R.string.runplan_recommend_list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_tab);
        initView();
        initData();
    }

    private void initView() {
        mScrollIndicator = (FixBugScrollIndicatorView) findViewById(R.id.indicator);
        viewpager = (ControlViewPager) findViewById(R.id.viewpager);
        emptyView = findView(R.id.empty_view_wrapper);
        // Tab titles switch between the highlight and title-text colours as pages change; the
        // colour bar under the selected tab is 20dp wide.
        mScrollIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.skin_high_light), getResources().getColor(R.color.skin_title_text)));
        ColorBar colorBar = new ColorBar(this, getResources().getColor(R.color.skin_high_light), getResources().getDimensionPixelSize(R.dimen.out_run_base_tab_scrollbar));
        colorBar.setWidth(DisplayUtils.dp2px(20));
        mScrollIndicator.setScrollBar(colorBar);

        mScrollIndicator.setPinnedTabBgColor(getResources().getColor(R.color.white));
        recommendTabAdapter = new RecommedTabListAdapter(this);
        // Binds the indicator and the pager so tab taps and page swipes stay in step; the adapter
        // has no tabs until the course data arrives.
        indicatorViewPager = new IndicatorViewPager(mScrollIndicator, viewpager);
        indicatorViewPager.setAdapter(recommendTabAdapter);
        indicatorViewPager.setPageOffscreenLimit(3);
    }

    private void initData() {
        repository = RunPlanRepository.get(RunPlanRepository.class);
        // The observer field is set when the activity is constructed, so it already exists here;
        // passing this activity ties delivery to the activity's lifecycle.
        repository.getRunPlanViewModel().getAllCourse().observe(this, observer);
        // The request starts only after the observer is attached.
        getData();
    }

    private void getData() {
        // This pending dialog is closed only in the observer's onEnd.
        showPendingDialog();
        repository.getAllCourse();
    }

    NetworkObserver<RunPlanAllCourseResponse> observer = new NetworkObserver<RunPlanAllCourseResponse>() {

        @Override
        public void onSuccess(@NonNull RunPlanAllCourseResponse runPlanAllCourseResponse) {
            // A successful reply hides the empty view and hands the tab list to the adapter, which
            // builds one page per tab.
            emptyView.setVisibility(View.GONE);
            recommendTabAdapter.setData(runPlanAllCourseResponse.tabList);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            // Failure and error both show the empty view and leave any tabs already set in place.
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd() {
            dismissPendingDialog();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            // Resets the stored course result to null when the screen closes, so any later
            // observer of the same view model starts without this response.
            repository.getRunPlanViewModel().getAllCourse().setValue(null);
        }
    }

}
