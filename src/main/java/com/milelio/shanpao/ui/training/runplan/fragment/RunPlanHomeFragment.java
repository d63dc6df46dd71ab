/*
 * Builds the run plan home list from a run plan home response and refreshes it when the page
 * becomes visible. The repository is taken in onCreate, a refresh asks it to load, and the result
 * reaches this fragment through an observer on the repository's view model. A success response is
 * turned into ordered list items for the adapter. Failures and error codes show the anomaly page,
 * whose refresh button calls refresh again. Refreshes closer than three seconds apart are skipped.
 * When the view is destroyed, the cached response is cleared.
 */
package com.milelio.shanpao.ui.training.runplan.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import cn.zendarel.component.network.observable.NetworkObserver;
import cn.zendarel.component.statistics.pagedelay.PageStayStatisticHost;
import cn.zendarel.library.base.arch.SPRepository;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseViewPagerFragment;
import com.milelio.shanpao.ui.home.HomePageManager;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home.Item;
import com.milelio.shanpao.ui.training.runplan.adapter.RunPlanHomeAdapter;
import com.milelio.shanpao.ui.training.runplan.model.RunPlanRepository;
import com.milelio.shanpao.ui.training.runplan.response.RunPlanHomeResponse;
import com.milelio.shanpao.ui.training.runplan.voice.RunPlanVoicePerformer;

import java.util.ArrayList;
import java.util.List;

public class RunPlanHomeFragment extends BaseViewPagerFragment implements HomePageManager.OnHomePageChangeListener, PageStayStatisticHost {
    private RecyclerView mRecyclerView;
    private RunPlanHomeAdapter mAdapter;
    private NetworkAnomalyLayout mNalView;
    /**
     * Time in milliseconds of the last refresh; it is 0 until the first one, so the first visible
     * call always refreshes.
     */
    private long mRefreshTime;

    private RunPlanRepository repository;

    NetworkObserver<RunPlanHomeResponse> observe = new NetworkObserver<RunPlanHomeResponse>() {
        @Override
        public void onSuccess(@NonNull RunPlanHomeResponse runPlanHomeResponse) {
            dealRunPlanHomeFloor(runPlanHomeResponse);
        }

        @Override
        public void onFailure(int failCode, @NonNull String message) {
            // The anomaly page's refresh listener lets the user retry from this state.
            mNalView.showNetworkAnomaly2(failCode, 1, message);
        }

        @Override
        public void onError(int resultCode, @NonNull String message) {
            mNalView.showNetworkAnomaly2(resultCode, 1, message);
        }

        @Override
        public void onEnd() {
            // Hides the progress bar whatever the outcome, matching showProgressPage in refresh.
            mNalView.hideProgressBar();
        }
    };

    @Override
    public void onHomePageChanged(Class fromActivity, Class toActivity) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the listener lasts for the fragment's whole
        // life rather than its view's.
        HomePageManager.listen(true, this);
        repository = SPRepository.get(RunPlanRepository.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomePageManager.listen(false, this);
    }

    @Override
    protected Object getContentView() {
        return R.layout.layout_runplan_home_recyclerview;
    }

    @Override
    protected void onFirstUserVisible() {
        initView();
        initData();
        // Views and observer are set up only on the first visible call; type 2 then goes through
        // the normal refresh check.
        onUserVisible(2);
    }

    @Override
    protected boolean isInvokeVisibleOnResume() {
        return true;
    }

    @Override
    public void onUserVisible(int type) {
        // 类型1或距上次刷新不足3秒时不刷新
        if (type == 1 || isOverRefreshTime()) {
            mNalView.hideAnomalyPage();
        } else {
            // The time is recorded before the load starts, so a second visible call within three
            // seconds is skipped even if the first load has not finished.
            mRefreshTime = System.currentTimeMillis();
            refresh();
            RunPlanVoicePerformer.get().clearData();
        }
    }

    private boolean isOverRefreshTime() {
        // Returns true when the last refresh was no more than 3000 ms ago; e.g. 2500 ms later
        // gives true and skips, while 3001 ms later gives false and refreshes.
        return System.currentTimeMillis() - mRefreshTime <= 3_000L;
    }

    protected void initView() {
        mRecyclerView = mContentView.findViewById(R.id.recyclerview);
        mNalView = mContentView.findViewById(R.id.nal);
    }

    protected void initData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RunPlanHomeAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The observer is tied to this fragment's lifecycle, and any value the view model already
        // holds is delivered through it.
        repository.getRunPlanViewModel().getRunPlanHome().observe(this, observe);

        mNalView.setOnClickRefreshListener(() -> refresh());
    }

    private void dealRunPlanHomeFloor(RunPlanHomeResponse runPlanHomeResponse) {
        List<Item> data = new ArrayList<>();
        // Item types are added in a fixed order: access, then custom when a plan exists, track
        // list, recommend list, and custom last when no plan exists. For example, with hasPlan
        // false, no access, an empty track list, two recommendations and a custom entry, the list
        // is [4, 5].
        if (runPlanHomeResponse.access != null) {
            data.add(new Item(1, runPlanHomeResponse.access));
        }
        if (runPlanHomeResponse.hasPlan && runPlanHomeResponse.custom != null) {
            data.add(new Item(2, runPlanHomeResponse.custom));
        }
        if (runPlanHomeResponse.trackList != null && runPlanHomeResponse.trackList.size() > 0) {
            data.add(new Item(3, runPlanHomeResponse.trackList));
        }
        if (runPlanHomeResponse.recommendList != null && runPlanHomeResponse.recommendList.size() > 0) {
            data.add(new Item(4, runPlanHomeResponse.recommendList));
        }
        if (!runPlanHomeResponse.hasPlan && runPlanHomeResponse.custom != null) {
            data.add(new Item(5, runPlanHomeResponse.custom));
        }
        // The adapter's whole content is replaced, so sections missing from this response
        // disappear from the list.
        mAdapter.replaceAll(data);
    }

    public void refresh() {
        mNalView.showProgressPage();
        repository.getRunPlanHomeNew();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (repository != null) {
            // The repository is null only if onCreate never ran.
            repository.getRunPlanViewModel().getRunPlanHome().setValue(null); // 重进页面清除上一页的缓存
        }
    }

    @Override
    public String getHostName() {
        return RunPlanHomeFragment.class.getSimpleName();
    }

    @Override
    public PageStayStatisticHost getCurrentDisplayChild() {
        // This page has no nested child page to report for stay statistics.
        return null;
    }
}
