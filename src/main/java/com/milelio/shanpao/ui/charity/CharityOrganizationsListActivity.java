/*
 * Shows a paged, pull-to-refresh list of charity funds in an XListView that is built in code
 * rather than inflated from a layout. XListViewUtils owns the paging and calls back onRefresh and
 * onLoadMore with a page number. setData posts the fund-list request for that page. Every outcome
 * hides the pending dialog and stops the list's refresh or load-more state, and only success also
 * hands the response to XListViewUtils. Tapping a row opens the detail screen for that row's fund.
 */
package com.milelio.shanpao.ui.charity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.charity.adapter.CharityOrganizationsListAdapter;
import com.milelio.shanpao.ui.charity.bean.GetFundListRsp;
import com.milelio.shanpao.ui.charity.bean.GetFundListRspDetail;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;

public class CharityOrganizationsListActivity extends SPBaseActivity {

    private XListView mListView;
    private CharityOrganizationsListAdapter mAdapter;
    /**
     * Drives paging for mListView and is created in setListAdapter during onCreate; all three
     * request callbacks in setData use it.
     */
    private XListViewUtils mXListViewUtils;
    private UserInfo xUserInfo;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.charity_organizations));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (xUserInfo == null) {
            xUserInfo = UserInfo.get();
        }
        mListView = new XListView(this);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setBackgroundResource(R.color.white);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mListView.setLayoutParams(params);
        // The list itself is the whole content view, so no layout resource is inflated for this
        // screen.
        setContentView(mListView);
        setListAdapter();
        Analy.onEvent("fund_allFund_list");
    }

    /**
     * 设置集合适配器
     */
    private void setListAdapter() {
        mAdapter = new CharityOrganizationsListAdapter();
        mAdapter.init(this);
        mXListViewUtils = new XListViewUtils();
        // XListViewUtils chooses the page number, and refresh and load-more both forward it
        // unchanged to the same request.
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
                // The detail screen receives only the tapped row's fund id, with 0 passed as the
                // third argument.
                GetFundListRspDetail date = mAdapter.getItem(position);
                GoTo.toCharityOrganizationsListDetail(CharityOrganizationsListActivity.this, date.getFund_id(), 0);
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // AbsListView calls onScroll many times during a single gesture and also after
                // layout, so this event is logged repeatedly rather than once per swipe.
                Analy.onEvent("fund_allFund_list_slide");
            }
        });
    }

    public void setData(int page) {
        // All three callbacks below dismiss this dialog, so any new outcome path added to the
        // callback must dismiss it too.
        showPendingDialog();
        Request.postCharity(this, CharityAllInterface.getInstance().getFundListReq(page), new ResCallBack<GetFundListRsp>() {

            @Override
            public void onFailure(int statusCode, String responseString,
                                  Throwable throwable) {
                dismissPendingDialog();
                mXListViewUtils.stopXlist();
            }

            @Override
            public void onSuccess(GetFundListRsp o, String responseString) {
                mXListViewUtils.stopXlist();
                dismissPendingDialog();
                // Only this path passes data on; after a failure or an error code the rows already
                // shown stay as they were.
                mXListViewUtils.setData(o);
            }

            @Override
            public void onErrCode(String code,
                                  String responseString) {
                // The error-code path gets the same cleanup as onFailure and likewise leaves the
                // list data unchanged.
                dismissPendingDialog();
                mXListViewUtils.stopXlist();
            }
        });
    }
}
