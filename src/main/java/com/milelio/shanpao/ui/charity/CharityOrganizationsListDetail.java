package com.milelio.shanpao.ui.charity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.charity.adapter.CharityOrganizationsListDetailAdapter;
import com.milelio.shanpao.ui.charity.bean.GetFundInfoItemRsp;
import com.milelio.shanpao.ui.charity.bean.GetFundInfoRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;

/**
 * The projects of one charity fund (extras fund_id and type). The title turns into the fund's name
 * once the first page arrives; a tap on a project opens its detail page.
 */
public class CharityOrganizationsListDetail extends CharityListActivity {

    private int mFundId;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mFundId = getIntent().getIntExtra("fund_id", 0);
        mType = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleRes() {
        return R.string.charity_organizations;
    }

    @Override
    protected CommonXListAdapter createAdapter() {
        return new CharityOrganizationsListDetailAdapter();
    }

    @Override
    protected void onItemClick(Object item) {
        GoTo.toCharityDetailActivity(this, ((GetFundInfoItemRsp) item).getItem_id());
    }

    @Override
    public void setData(int page) {
        showPendingDialog();
        Request.postCharity(this, CharityAllInterface.getInstance().getFundInfoReq(page, mFundId, mType),
                new PageCallBack<GetFundInfoRsp>() {

            @Override
            public void onSuccess(GetFundInfoRsp o, String responseString) {
                if (o != null && !TextUtils.isEmpty(o.getFund_name())) {
                    updateTitle(new TitleParams(createDefaultLeftAction(), o.getFund_name()));
                }
                super.onSuccess(o, responseString);
            }
        });
    }
}
