package com.milelio.shanpao.ui.charity;

import cn.zendarel.component.network.old.net.Request;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.charity.adapter.CharityHomePageAdapter;
import com.milelio.shanpao.ui.charity.bean.CharityHomePageItem;
import com.milelio.shanpao.ui.charity.bean.CharityHomePageRsp;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;

/**
 * The charity home page: the charity projects page by page; a tap on a project opens its detail page.
 */
public class CharityHomePageActivity extends CharityListActivity {

    @Override
    protected int getTitleRes() {
        return R.string.charity_home_page;
    }

    @Override
    protected CommonXListAdapter createAdapter() {
        return new CharityHomePageAdapter();
    }

    @Override
    protected void onItemClick(Object item) {
        GoTo.toCharityDetailActivity(this, (int) ((CharityHomePageItem) item).getItem_id());
    }

    @Override
    public void setData(int page) {
        showPendingDialog();
        Request.postCharity(this, CharityAllInterface.getInstance().getWelfareItem(page),
                new PageCallBack<CharityHomePageRsp>() {});
    }
}
