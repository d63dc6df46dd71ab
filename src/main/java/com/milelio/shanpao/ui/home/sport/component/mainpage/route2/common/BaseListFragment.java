/*
 * Base for paged list screens. It builds a pull-to-refresh list inside a frame that can also hold
 * an empty-state view, all within a vertical root, and leaves fetching to subclasses. A refresh
 * asks requestData for page 0, and load-more asks for the page after mCurrPage. The subclass
 * reports results through onRequestDataSuccess, which replaces or appends adapter data, toggles
 * the empty view and decides whether load-more stays on. The first time the fragment becomes
 * visible it starts a refresh by itself. The views are created in onCreateView, so the helpers
 * that touch them work only after it has run.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;

import java.util.List;

public abstract class BaseListFragment<T> extends Fragment {

    private XListView mListView;

    private LinearLayout mRootLayout;

    private FrameLayout mListViewWrapper;

    private HoldDataAdapter<T> mAdapter;

    private View mEmptyView;

    /**
     * Last page index passed to onRequestDataSuccess; load-more requests mCurrPage + 1.
     */
    private int mCurrPage;

    /**
     * Set on the first visible hint, so the automatic first load happens once per fragment
     * instance.
     */
    private boolean mVisibled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new XListView(inflater.getContext());
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        mListView.setSelector(android.R.color.transparent);
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));

        // Load-more starts off and is switched on only after a page comes back full.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestData(0);
            }

            @Override
            public void onLoadMore() {
                requestData(mCurrPage + 1);
            }
        });
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);

        mListViewWrapper = new FrameLayout(inflater.getContext());
        mListViewWrapper.addView(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mRootLayout = new LinearLayout(getContext());
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mRootLayout.addView(mListViewWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mRootLayout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !mVisibled) {
            mVisibled = true;
            // After a short delay, shows the refresh indicator and requests page 0.
            SPExecutor.get().runOnUiThreadDelayed((Runnable) () -> {
                mListView.startRefresh();
                requestData(0);
            }, 250);
        }
    }

    protected abstract HoldDataAdapter<T> createAdapter();

    protected abstract int pageSize();

    protected abstract void requestData(int page);

    protected void deleteItem(T t) {
        mAdapter.removeItem(t);
        if (mAdapter.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Page 0 replaces all items and decides whether the empty view shows; later pages append.
     * Load-more stays on only if the page held at least pageSize items. For example, with pageSize
     * 20 a reply of 20 keeps it on, and a reply of 7 or a null list turns it off. This method does
     * not stop the pull indicators, so stopRefreshAndLoadMore is needed as well.
     */
    protected void onRequestDataSuccess(int requestPage, List<T> list) {
        mCurrPage = requestPage;

        if (requestPage == 0) {
            if (list == null || list.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }

        setLoadMoreEnabled(list != null && list.size() >= pageSize());
    }

    protected void stopRefreshAndLoadMore() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        mListView.setPullRefreshEnable(refreshEnabled);
    }

    protected void setLoadMoreEnabled(boolean loadMoreEnabled) {
        mListView.setPullLoadEnable(loadMoreEnabled);
    }

    protected XListView getListView() {
        return mListView;
    }

    protected LinearLayout getRootLayout() {
        return mRootLayout;
    }

    /**
     * Adds the view above the list inside the wrapper frame, hidden at first. The wrapper is
     * created in onCreateView, so that must have run first.
     */
    protected void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        hideEmptyView();
        mListViewWrapper.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void showEmptyView() {
        checkEmptyView();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyView() {
        checkEmptyView();
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Creates a default empty view with a placeholder image and text the first time show or hide
     * is called with none set.
     */
    private void checkEmptyView() {
        if (mEmptyView == null) {
            EmptyViewDefault emptyViewDefault = new EmptyViewDefault(getContext());
            emptyViewDefault.setImage(R.drawable.res_nothing_default);
            emptyViewDefault.setText("没有数据");
            setEmptyView(emptyViewDefault);
        }
    }
}
