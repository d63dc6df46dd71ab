package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Asks for a page of the follow list (snsApi/getFollowList); other_user_id names whose list, and
 * the signed-in user's own when left 0.
 */
public class FansReqBean extends AbstractRequest {
    public int page;
    public int perpage;
    public int other_user_id;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getFollowList";
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.userId = user_id;
    }

    public void setUser_token(String user_token) {
        this.userToken = user_token;
    }
}
