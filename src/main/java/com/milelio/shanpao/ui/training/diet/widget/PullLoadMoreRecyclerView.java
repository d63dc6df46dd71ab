package com.milelio.shanpao.ui.training.diet.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的列表：SwipeRefreshLayout 包着一个 RecyclerView，
 * 滑到底部时回调 onLoadMore，下拉时回调 onRefresh。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private PullLoadMoreListener mPullLoadMoreListener;
    private boolean isRefresh;
    private boolean isLoadMore;
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLinearLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(GridLayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        mPullLoadMoreListener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        mSwipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /** 是否还能上拉加载更多 */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public void setRefreshing(final boolean refreshing) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshEnable) {
                    mSwipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }

    public void scrollToTop() {
        mRecyclerView.scrollToPosition(0);
    }

    /** 下拉刷新结束 */
    public void setPullRefreshCompleted() {
        isRefresh = false;
        setRefreshing(false);
    }

    /** 刷新或加载更多结束 */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        setRefreshing(false);
    }

    private void refresh() {
        if (mPullLoadMoreListener != null && !isRefresh) {
            isRefresh = true;
            mPullLoadMoreListener.onRefresh();
        } else if (mPullLoadMoreListener == null) {
            setRefreshing(false);
        }
    }

    public void loadMore() {
        if (mPullLoadMoreListener != null && pushRefreshEnable && !isRefresh && !isLoadMore) {
            isLoadMore = true;
            mPullLoadMoreListener.onLoadMore();
        }
    }
}
