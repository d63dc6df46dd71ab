/*
 * Lists the categories of customised training plans and pages more of them in as the user scrolls.
 * onCreate reads which page opened this one, builds the adapter with that value, and asks the
 * presenter for the first page. The presenter calls back through the view methods to fill or
 * extend the adapter, toggle the empty page and show or hide progress indicators. A scroll
 * listener keeps paging state in fields on the activity and asks the presenter for the next page
 * number once the last row is on screen.
 */
package com.milelio.shanpao.ui.training.customized.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.customized.adapter.TrainPlanChooseAdapter;
import com.milelio.shanpao.ui.training.customized.presenter.ITrainPlanTypeChoosePresenter;
import com.milelio.shanpao.ui.training.customized.presenter.impl.TrainPlanTypeChoosePresenter;
import com.milelio.shanpao.ui.training.customized.view.ITrainChoosePlanView;

import java.util.List;

/**
 * 自定义训练计划的类别查询
 */
public class TrainChoosePlanActivity extends SPBaseActivity implements ITrainChoosePlanView {

    // 标明是从哪个页面进入此页面的
    public static final String KEY_COME_FROM = "key_come_from";

    /**
     * Values for KEY_COME_FROM; a missing extra falls back to COME_FROM_NORMAL.
     */
    public static final int COME_FROM_NORMAL = 0;
    public static final int COME_FROM_COOK_BOOK = 1;

    /**
     * Assigned in onCreate and cleared in onDestroy, so it points at the most recently created
     * instance of this page while that instance is alive.
     */
    public static TrainChoosePlanActivity choosePlanActivity = null;

    @Override
    protected TitleParams getTitleParams() {
        BaseTitle.BaseAction leftAction = createDefaultLeftAction();
        return new TitleParams(leftAction, null);
    }

    private RecyclerView mRecyclerView;

    private RelativeLayout mEmptyView;

    private RelativeLayout mBottomProgress;

    private TrainPlanChooseAdapter chooseAdapter;

    private ITrainPlanTypeChoosePresenter planTypeChoosePresenter;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Read from the intent before initView, because the adapter receives it in its constructor.
     */
    private int mComeFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        choosePlanActivity = this;
        setContentView(R.layout.train_customized_plan_choose_class_activity);
        if (getIntent() != null) {
            mComeFrom = getIntent().getIntExtra(KEY_COME_FROM, 0);
        }
        initView();

        Analy.onEvent("selecttarges");
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points at this instance, so a newer page that has
        // already replaced it keeps its reference.
        if (choosePlanActivity == this) {
            choosePlanActivity = null;
        }
        super.onDestroy();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.choose_plan_type_list);
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view_wrapper);
        mBottomProgress = (RelativeLayout) findViewById(R.id.bottom_load_more_wrapper);
        chooseAdapter = new TrainPlanChooseAdapter(this, mComeFrom);
        planTypeChoosePresenter = new TrainPlanTypeChoosePresenter(this);
        // The presenter reports back through showPlanTypeList, which uses chooseAdapter, so the
        // adapter must already exist here.
        planTypeChoosePresenter.getChooseTypeList();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(chooseAdapter);
        mRecyclerView.addOnScrollListener(mLoadMore);
        getBaseTitle().hideLine();
    }

    @Override
    public void showLoading() {
        showPendingDialog();
    }

    @Override
    public void closeLoading() {
        dismissPendingDialog();
    }

    @Override
    public void showPlanTypeList(List dataList) {
        closeEmptyView();
        // Each full list replaces the adapter's rows and hides the empty page, even if a previous
        // request had shown it.
        chooseAdapter.setmDataList(dataList);
    }

    @Override
    public void addPlanListToListBottom(List moreData) {
        closeEmptyView();
        chooseAdapter.addDataToBottom(moreData);
    }

    @Override
    public void showEmptyPage() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBottomProgress() {
        mBottomProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissBottomProgress() {
        // INVISIBLE rather than GONE, so the footer keeps its space in the layout.
        mBottomProgress.setVisibility(View.INVISIBLE);
    }

    // 分页加载数据的参数
    private int visibleItemCount;

    private int totalItemCount;

    private int firstVisibleItem;

    /**
     * Item count seen when the last page arrived; a later count above it marks that page as
     * loaded.
     */
    private int previousTotal = 0;

    /**
     * Starts true, so no page is requested until the first page has raised the item count above
     * zero.
     */
    private boolean loading = true;

    /**
     * Page number last requested; the first load-more call sends 1.
     */
    private int currentPage = 0;

    // 加载更多的监听器
    private RecyclerView.OnScrollListener mLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (loading) {
                // While a request is pending, loading clears only when the item count grows. If a
                // page adds nothing, loading stays true and no further pages are requested.
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // True when the last item is on screen. For example, with 20 items, 6 child views and
            // the first visible at position 14, 20 − 6 = 14 ≤ 14, so page 1 is requested and
            // loading is set until the count rises.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem)) {
                currentPage++;
                // 加载下一页数据
                planTypeChoosePresenter.loadMore(currentPage);
                loading = true;
            }
        }
    };
}
