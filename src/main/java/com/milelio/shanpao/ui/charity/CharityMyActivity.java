package com.milelio.shanpao.ui.charity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.network.old.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.XListViewUtils;
import com.milelio.shanpao.common.ui.refresh.xlist.XListView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.charity.adapter.CharityMyAdapter;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateItem;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;

/**
 * My donations: the user's donation history grouped by year (year rows and project rows), page by
 * page, built in code around an XListView like the fund list; a tap on a project row opens it.
 */
public class CharityMyActivity extends SPBaseActivity {

    private XListView mListView;
    private CharityMyAdapter mAdapter;
    private XListViewUtils mXListViewUtils;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.charity_my_donation));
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
        setListAdapter();
    }

    private void setListAdapter() {
        mAdapter = new CharityMyAdapter();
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
                GetUserDonateItem item = (GetUserDonateItem) mAdapter.getItem(position);
                if (item != null && item.data_type == 1) {
                    GoTo.toCharityDetailActivity(CharityMyActivity.this, item.getItem_id());
                }
            }
        });
    }

    /**
     * Requests one page of the donations; every outcome closes the pending dialog and stops
     * the list's refresh or load indicator.
     */
    public void setData(int page) {
        showPendingDialog();
        Request.postCharity(this, CharityAllInterface.getInstance().getUserDonateReq(page),
                new ResCallBack<GetUserDonateRsp>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                mXListViewUtils.stopXlist();
            }

            @Override
            public void onSuccess(GetUserDonateRsp o, String responseString) {
                mXListViewUtils.stopXlist();
                dismissPendingDialog();
                mXListViewUtils.setData(o);
            }

            @Override
            public void onErrCode(String code, String responseString) {
                dismissPendingDialog();
                mXListViewUtils.stopXlist();
            }
        });
    }
}
