package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * One page of the health tree donation ranking (cmd welfareUser, opt getUserDonate); the user id
 * and token are filled in by AbstractRequest.
 */
public class GetUserDonateReq extends AbstractRequest {
    public int page;
    public int perpage;

    @Override
    protected void initAPIName() {
        cmd = "welfareUser";
        opt = "getUserDonate";
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
