package com.milelio.shanpao.ui.charity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;

/**
 * A charity list screen built in code around an XListView like the fund list: the subclass names
 * its title, adapter, page request and what a tap on an item opens.
 */
public abstract class CharityListActivity extends SPBaseActivity {

    protected XListView mListView;
    protected CommonXListAdapter mAdapter;
    protected XListViewUtils mXListViewUtils;

    protected abstract int getTitleRes();

    protected abstract CommonXListAdapter createAdapter();

    protected abstract void onItemClick(Object item);

    /** Requests one page; the callback is a {@link PageCallBack}. */
    public abstract void setData(int page);

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(getTitleRes()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new XListView(this);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setBackgroundResource(R.color.white);
        mListView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT));
        setContentView(mListView);
        mAdapter = createAdapter();
        mAdapter.init(this);
        mXListViewUtils = new XListViewUtils();
        mXListViewUtils.initList(mListView, mAdapter, new XListViewUtils.CallBack() {

            @Override
            public void onRefresh(int page) {
                setData(page);
            }

            @Override
            public void onLoadMore(int page) {
                setData(page);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mAdapter.getItem(position);
                if (item != null) {
                    CharityListActivity.this.onItemClick(item);
                }
            }
        });
    }

    /**
     * The answer to one page: every outcome closes the pending dialog and stops the list's refresh
     * or load indicator; a page that arrives goes into the list.
     */
    protected class PageCallBack<T> extends ResCallBack<T> {

        @Override
        public void onFailure(int statusCode, String responseString, Throwable throwable) {
            dismissPendingDialog();
            mXListViewUtils.stopXlist();
        }

        @Override
        public void onSuccess(T o, String responseString) {
            mXListViewUtils.stopXlist();
            dismissPendingDialog();
            mXListViewUtils.setData(o);
        }

        @Override
        public void onErrCode(String code, String responseString) {
            dismissPendingDialog();
            mXListViewUtils.stopXlist();
        }
    }
}
