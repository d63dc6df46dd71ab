/*
 * Wraps a pull-to-refresh XListView and an empty view laid over it in a vertical layout, and
 * leaves adapter creation, page size and data loading to subclasses. Pull-to-refresh and
 * startRefresh request page 0, and load-more asks for the page after mCurrPage. The subclass
 * answers through onRequestDataSuccess, which replaces or appends rows, shows or hides the empty
 * view, and enables load-more only for full pages. The refresh and load-more indicators end only
 * when stopRefreshAndLoadMore is called.
 */
package com.milelio.shanpao.ui.training.diet.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zendarel.library.base.executor.SPExecutor;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.ui.home.sport.common.adapter.HoldDataAdapter;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.EmptyViewDefault;

import java.util.List;

public abstract class XListViewLayout<T> extends LinearLayout {
    private HoldDataAdapter<T> mAdapter;
    private XListView mListView;
    /**
     * The last page whose data arrived. It changes only on success, so a failed load-more asks for
     * the same page number again.
     */
    private int mCurrPage;
    private FrameLayout mListViewWrapper;
    //generate default
    private View mEmptyView;

    public XListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // createAdapter runs here, before the subclass's constructor body and field initializers,
        // so an override must not depend on state the subclass sets there.
        this.mAdapter = createAdapter();

        setOrientation(LinearLayout.VERTICAL);
        mListView = new XListView(context);
        mListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mListView.setSelector(android.R.color.transparent);
        mListView.setDivider(new ColorDrawable(0x0));
        // Load-more stays off until onRequestDataSuccess sees a full page.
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
        mListView.setAdapter(mAdapter);
        mListViewWrapper = new FrameLayout(context);
        mListViewWrapper.addView(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mListViewWrapper, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    public XListViewLayout(Context context) {
        this(context, null);
    }

    public void startRefresh() {
        // Posts to the UI thread after 250 ms, then shows the refresh header and requests page 0,
        // in that order.
        SPExecutor.get().runOnUiThreadDelayed(() -> {
            mListView.startRefresh();
            requestData(0);
        }, 250L);
    }

    protected abstract HoldDataAdapter<T> createAdapter();

    protected abstract int pageSize();

    protected abstract void requestData(int page);

    public T getItem(int position) {
        return mAdapter.getItem(position);
    }

    public void deleteItem(T bean){
        mAdapter.removeItem(bean);
        // After the removal, the empty view's visibility follows whether any row is left.
        if(mAdapter.isEmpty()){
            showEmptyView();
        }else {
            hideEmptyView();
        }
    }

    public void onRequestDataSuccess(int page, List<T> list) {
        this.mCurrPage = page;
        if (page == 0) {
            if (list == null || list.isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
        // With pageSize 20, a page returning 20 rows enables load-more, while one returning 7 rows
        // or null disables it.
        setLoadMoreEnabled(list != null && list.size() >= pageSize());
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

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Header rows count in the list's positions. Subtracting them gives the adapter index;
            // for example, with one header a click at 3 reports 2.
            position = position - mListView.getHeaderViewsCount();
            listener.onItemClick(parent, view, position, id);
        });
    }

    public void setEmptyView(View emptyView) {
        if (this.mEmptyView != null) {
            // A previously set empty view is removed, so the wrapper holds only one.
            mListViewWrapper.removeView(this.mEmptyView);
        }
        // The field is set before hideEmptyView, so checkEmptyView finds a view and does not
        // recurse into building the default.
        this.mEmptyView = emptyView;
        hideEmptyView();
        // Added after the list inside the FrameLayout, it draws on top of the list when visible.
        mListViewWrapper.addView(mEmptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showEmptyView() {
        checkEmptyView();
        mEmptyView.setVisibility(VISIBLE);
    }

    private void hideEmptyView() {
        checkEmptyView();
        mEmptyView.setVisibility(GONE);
    }

    private void checkEmptyView() {
        if (mEmptyView == null) {//加载默认的EmptyView
            // setEmptyView stores, hides and attaches this view, and showEmptyView then makes it
            // visible right away.
            EmptyViewDefault emptyView = new EmptyViewDefault(getContext());
            emptyView.setImage(R.drawable.res_nothing_default);
            emptyView.setText("\u6ca1\u6709\u6570\u636e");
            setEmptyView(emptyView);
        }
    }
}
