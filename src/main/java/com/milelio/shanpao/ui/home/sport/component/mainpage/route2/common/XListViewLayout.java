/*
 * Wraps an XListView with pull-to-refresh, page-by-page loading and an empty-state view. Pulling
 * down or calling startRefresh asks the PageRequestor for page 0, and pulling up asks for the page
 * after mCurrPage. The requestor fetches the data and reports back through onRequestDataSuccess,
 * which replaces or appends adapter items, shows the empty view when page 0 is empty, and turns
 * load-more on only when a full page arrived. The caller ends the pull animations with
 * stopRefreshAndLoadMore. The empty view sits in a FrameLayout over the list and is built on first
 * need if none was given.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;

import java.util.List;

public class XListViewLayout extends LinearLayout {

    private HoldDataAdapter<Object> mAdapter;
    private XListView mListView;
    /**
     * Load-more is turned on only when a page returns at least this many items.
     */
    private int mPageSize = 10;
    /**
     * Index of the last page that loaded; it changes only in onRequestDataSuccess, so a failed
     * load-more asks for the same next page again.
     */
    private int mCurrPage;
    private PageRequestor mPageRequestor;
    private FrameLayout mListViewWrapper;
    private View mEmptyView;

    public XListViewLayout(Context context) {
        this(context, null);
    }

    public XListViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        mListView = new XListView(context);

        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mListView.setSelector(android.R.color.transparent);
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Load-more stays off until a first full page arrives.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestPage(0);
            }

            @Override
            public void onLoadMore() {
                requestPage(mCurrPage + 1);
            }
        });

        mListViewWrapper = new FrameLayout(context);
        mListViewWrapper.addView(mListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mListViewWrapper, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void startRefresh() {
        SPExecutor.get()
                  .runOnUiThreadDelayed(() -> {
                      mListView.startRefresh();
                      requestPage(0);
                  }, 250);
    }

    public void setAdapter(HoldDataAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageRequestor(PageRequestor pageRequestor) {
        mPageRequestor = pageRequestor;
    }

    public <T> T getItem(int position) {
        if (mAdapter == null)
            return null;
        // Unchecked cast: T is whatever the caller expects, and a mismatch fails with
        // ClassCastException where the result is used.
        return (T) mAdapter.getItem(position);
    }

    public void deleteItem(Object item) {
        if (mAdapter == null)
            return;
        mAdapter.removeItem(item);
        // The empty view follows the adapter, so deleting the last item shows it.
        if (mAdapter.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public void onRequestDataSuccess(int requestPage, List data) {
        if (mAdapter == null) {
            // Without an adapter the data is dropped and mCurrPage is left as it was.
            ToastUtils.show("Please setAdapter");
            return;
        }

        // Page 0 replaces all items and decides whether the empty view shows; later pages only
        // append.
        mCurrPage = requestPage;
        if (requestPage == 0) {
            if (data == null || data.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            mAdapter.replaceAll(data);
        } else {
            mAdapter.addAll(data);
        }

        // With a page size of 10, a page of 10 items keeps load-more on, while a page of 7 turns
        // it off as the last page; null data also turns it off.
        setLoadMoreEnabled(data != null && data.size() >= mPageSize);
    }

    public void stopRefreshAndLoadMore() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    public void setRefreshEnabled(boolean enabled) {
        mListView.setPullRefreshEnable(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mListView.setPullLoadEnable(enabled);
    }

    public XListView getListView() {
        return mListView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions are shifted by the header count so the listener gets adapter indexes; for
            // example, with one header a click at 1 is reported as 0.
            int finalPosition = position - mListView.getHeaderViewsCount();
            onItemClickListener.onItemClick(parent, view, finalPosition, id);
        });
    }

    public void setEmptyView(View emptyView) {
        // Assigned before hideEmptyView so checkEmptyView sees it and does not build a default
        // view, which would call back into this method.
        mEmptyView = emptyView;
        hideEmptyView();
        // Added over the list inside the wrapper and kept hidden until showEmptyView.
        mListViewWrapper.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void requestPage(int page) {
        if (mPageRequestor != null) {
            // Results come back only through onRequestDataSuccess; nothing here tracks the
            // request.
            mPageRequestor.request(page);
        } else {
            ToastUtils.show("Please setPageRequestor");
        }
    }

    private void showEmptyView() {
        checkEmptyView();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        checkEmptyView();
        mEmptyView.setVisibility(View.GONE);
    }

    private void checkEmptyView() {
        // Builds a default empty view with a stock image and text the first time one is needed.
        if (mEmptyView == null) {
            EmptyViewDefault emptyView = new EmptyViewDefault(getContext());
            emptyView.setImage(R.drawable.res_nothing_default);
            emptyView.setText("没有数据");
            setEmptyView(emptyView);
        }
    }

    public interface PageRequestor {

        void request(int page);
    }
}
