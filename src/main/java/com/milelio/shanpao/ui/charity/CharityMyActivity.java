package com.milelio.shanpao.ui.charity;

import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.charity.adapter.CharityMyAdapter;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateItem;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;

/**
 * My donations: the user's donation history grouped by year (year rows and project rows), page by
 * page; a tap on a project row opens it.
 */
public class CharityMyActivity extends CharityListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.charity_my_donation;
    }

    @Override
    protected CommonXListAdapter createAdapter() {
        return new CharityMyAdapter();
    }

    @Override
    protected void onItemClick(Object item) {
        GetUserDonateItem donate = (GetUserDonateItem) item;
        if (donate.data_type == 1) {
            GoTo.toCharityDetailActivity(this, donate.getItem_id());
        }
    }

    @Override
    public void setData(int page) {
        showPendingDialog();
        Request.postCharity(this, CharityAllInterface.getInstance().getUserDonateReq(page),
                new PageCallBack<GetUserDonateRsp>() {});
    }
}
