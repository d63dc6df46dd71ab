package com.milelio.shanpao.ui.charity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.milelio.shanpao.ui.charity.adapter.CharityOrganizationsListDetailAdapter;
import com.milelio.shanpao.ui.charity.bean.GetFundInfoItemRsp;
import com.milelio.shanpao.ui.charity.bean.GetFundInfoRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;

/**
 * The projects of one charity fund (extras fund_id and type), built in code around an XListView
 * like the fund list. The title turns into the fund's name once the first page arrives; a tap on
 * a project opens its detail page.
 */
public class CharityOrganizationsListDetail extends SPBaseActivity {

    private XListView mListView;
    private CharityOrganizationsListDetailAdapter mAdapter;
    private XListViewUtils mXListViewUtils;
    private int mFundId;
    private int mType;

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), getResources().getString(R.string.charity_organizations));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFundId = getIntent().getIntExtra("fund_id", 0);
        mType = getIntent().getIntExtra("type", 0);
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
        mAdapter = new CharityOrganizationsListDetailAdapter();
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
                GetFundInfoItemRsp item = (GetFundInfoItemRsp) mAdapter.getItem(position);
                if (item != null) {
                    GoTo.toCharityDetailActivity(CharityOrganizationsListDetail.this, item.getItem_id());
                }
            }
        });
    }

    /**
     * Requests one page of the fund's projects; every outcome closes the pending dialog and stops
     * the list's refresh or load indicator.
     */
    public void setData(int page) {
        showPendingDialog();
        Request.postCharity(this, CharityAllInterface.getInstance().getFundInfoReq(page, mFundId, mType),
                new ResCallBack<GetFundInfoRsp>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                dismissPendingDialog();
                mXListViewUtils.stopXlist();
            }

            @Override
            public void onSuccess(GetFundInfoRsp o, String responseString) {
                mXListViewUtils.stopXlist();
                dismissPendingDialog();
                if (o != null && !TextUtils.isEmpty(o.getFund_name())) {
                    updateTitle(new TitleParams(createDefaultLeftAction(), o.getFund_name()));
                }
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
