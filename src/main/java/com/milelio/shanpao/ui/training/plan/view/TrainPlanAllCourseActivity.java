/*
 * Shows the training plan or course list in a full-screen activity, with TrainPlanPresenter
 * driving it as its ITrainPlanView. onCreate wires the RecyclerView, the layout manager, the
 * adapter and the presenter, then asks the presenter for data. When a list arrives through
 * showTrainList, a scroll listener pages in more lessons through GetUserCourseTrainInfoRequest and
 * appends them to the adapter. That listener shares currentPage, previousTotal and loading with
 * loadMoreData's callbacks. The activity stays on EventBus from onCreate to onDestroy and closes
 * itself on a TrainEvent whose key is 6.
 */
package com.milelio.shanpao.ui.training.plan.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.NetworkAnomalyLayout;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.component.mainpage.traingingview.TrainingCourseDayView;
import com.milelio.shanpao.ui.training.home.adapter.TrainPlanAdapter;
import com.milelio.shanpao.ui.training.home.bean.TrainEvent;
import com.milelio.shanpao.ui.training.home.bean.TrainPlanBean;
import com.milelio.shanpao.ui.training.home.presenter.ITrainPlanPresenter;
import com.milelio.shanpao.ui.training.home.presenter.impl.TrainPlanPresenter;
import com.milelio.shanpao.ui.training.home.view.ITrainPlanView;
import com.milelio.shanpao.ui.training.request.TrainRequest;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 训练计划全部课程
 */
public class TrainPlanAllCourseActivity extends SPBaseActivity implements ITrainPlanView {

    private RecyclerView mPlanRecyclerView;
    private RelativeLayout mBottomLoadMoreWrapper;
    private NetworkAnomalyLayout emptyView;
    private CircleProgressBar mRefreshView;
    private RelativeLayout mRefreshWrapper;

    private TrainPlanAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private ITrainPlanPresenter mPlanPresenter;
    /**
     * Item count recorded when the last page finished loading; a further page is only requested
     * after the adapter holds more items than this.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is outstanding, and also before the first list is measured, so the
     * first scroll only records the item count.
     */
    private boolean loading = true;
    /**
     * Last page number requested; the presenter's list counts as page 0, so the first
     * scroll-triggered request asks for page 1.
     */
    private int currentPage = 0;
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), "计划列表");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_train_plan);
        // Registered before any data is requested so the TrainEvent handler is live for the
        // activity's whole life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        // Kept in a field because the load-more listener reads the item count and the first
        // visible position from it.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mPlanRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The adapter receives callBack, so quitting a course from a row reloads the whole plan
        // through the presenter.
        mAdapter = new TrainPlanAdapter(this, callBack, this);
        mPlanRecyclerView.setAdapter(mAdapter);
        mPlanPresenter = new TrainPlanPresenter(this, this);
        // Starts the first load; results come back through the ITrainPlanView methods of this
        // activity.
        mPlanPresenter.getPlanData();
    }

    private void initView() {
        mPlanRecyclerView = (RecyclerView) findViewById(R.id.fragment_train_plan_wrapper);
        mBottomLoadMoreWrapper = (RelativeLayout) findViewById(R.id.bottom_load_more_wrapper);
        emptyView = (NetworkAnomalyLayout) findViewById(R.id.train_plan_wrapper);
        mRefreshView = (CircleProgressBar) findViewById(R.id.train_refresh);
        mRefreshWrapper = (RelativeLayout) findViewById(R.id.refresh_wrapper);
        mRefreshView.setColorSchemeColors(getResources().getColor(R.color.skin_text_primary));
        // Tapping the empty or error page retries the same full load that onCreate starts.
        emptyView.setOnClickRefreshListener(new NetworkAnomalyLayout.OnRefreshListener() {
            @Override
            public void onClickRefresh() {
                mPlanPresenter.getPlanData();
            }
        });
    }

    @Override
    public void showEmptyView() {
        emptyView.showEmptyPage(emptyView.getContext().getString(R.string.train_empty_text));
    }

    @Override
    public void closeEmptyView() {
        emptyView.hideAnomalyPage();
    }

    @Override
    public void showLoadingProgress() {
        // Posting defers the visibility change to the view's message queue, so it runs on the UI
        // thread after the work already queued there.
        mRefreshView.post(new Runnable() {
            @Override
            public void run() {
                mRefreshWrapper.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void closeLoadingProgress() {
        mRefreshWrapper.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showTrainList(List<Object> model) {
        // Resets paging for a fresh first page: with loading true and previousTotal 0, the next
        // scroll only records the new item count before any page is requested.
        currentPage = 0;
        previousTotal = 0;
        loading = true;
        // Only list mode pages on scroll; the listener-taking showTrainPlan removes this listener
        // again.
        mPlanRecyclerView.addOnScrollListener(mLoadMore);
        mAdapter.setData(model);
        mPlanRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showTrainPlan(List<Object> models, TrainingCourseDayView.OnTrainingCourseDaySelectLintener listener) {
        // Plan mode shows a fixed set of rows, so scroll paging is switched off.
        mPlanRecyclerView.removeOnScrollListener(mLoadMore);
        mAdapter.setOnDaySeletedListener(listener);
        mAdapter.setData(models);
        mPlanRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showTrainPlan(List<Object> models) {
        mAdapter.setData(models);
        mPlanRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showNetworkAnormalyView(int errorCode, int tipsRes, String customTips) {
        emptyView.showNetworkAnomaly2(errorCode, tipsRes, customTips);
    }

    /**
     * Example: after a first list of 10 rows, the first scroll sets previousTotal to 10 and clears
     * loading. With 4 rows on screen and first visible position 6, 10 - 4 <= 6, so page 1 is
     * requested and loading is set again until the count grows past 10.
     */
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
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Near-bottom test: the number of rows not on screen is no more than the position of
            // the first visible row.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem)) {
                currentPage++;
                loadMoreData(currentPage);
                loading = true;
            }
            // Logged on every scroll callback, whether or not a page is requested.
            Analy.onEvent("train_course_slide");
        }

    };

    /**
     * Fetches one page and appends its lessonList. On an error code or a failure, currentPage is
     * stepped back and loading is cleared, so the next qualifying scroll asks for the same page
     * again.
     */
    private void loadMoreData(int currentPage) {
        mBottomLoadMoreWrapper.setVisibility(View.VISIBLE);
        TrainRequest.GetUserCourseTrainInfoRequest request = new TrainRequest.GetUserCourseTrainInfoRequest();
        request.page = currentPage;
        request.post(new ResCallBack<TrainPlanBean>() {
            @Override
            public void onErrCode(String errCode, String message) {
                mBottomLoadMoreWrapper.setVisibility(View.INVISIBLE);
                TrainPlanAllCourseActivity.this.currentPage--;
                loading = false;
                ToastUtils.show(message);
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                mBottomLoadMoreWrapper.setVisibility(View.INVISIBLE);
                TrainPlanAllCourseActivity.this.currentPage--;
                loading = false;
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(TrainPlanBean trainPlanBean, String message) {
                mBottomLoadMoreWrapper.setVisibility(View.INVISIBLE);
                // A null bean or a null lessonList appends nothing, and loading stays set.
                if (trainPlanBean == null || trainPlanBean.lessonList == null) return;
                mAdapter.addData(trainPlanBean.lessonList);
            }
        });
    }

    /**
     * Passed to the adapter; a course quit triggers a full reload of the plan.
     */
    public TrainPlanPresenter.CourseQuitCallBack callBack = new TrainPlanPresenter.CourseQuitCallBack() {
        @Override
        public void onCourseQuit() {
            mPlanPresenter.getPlanData();
        }
    };

    /**
     * EventBus delivers this on the main thread. Key 6 is the value TrainPlanDialogFragment posts
     * from its confirm button, so confirming there also closes this activity.
     */
    public void onEventMainThread(TrainEvent trainEvent) {
        if (trainEvent.getKey() == 6) {
            finish();
        }
    }

    @Override
    public void delayOnMainThread(int time, Runnable runnable) {
        // The runnable goes onto the progress view's queue and runs on the UI thread after time
        // milliseconds.
        mRefreshView.postDelayed(runnable, time);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
