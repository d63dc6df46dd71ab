package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Asks for a page of fans (snsApi/getFunList): is_new 1 lists only new followers, 0 all of them;
 * other_user_id names whose fans, the signed-in user's own when left 0.
 */
public class GetNewFunListReq extends AbstractRequest {
    public int page;
    public int perpage;
    public int is_new;
    public int other_user_id;

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "getFunList";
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

    public void setPage(int page) {
        this.page = page;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
