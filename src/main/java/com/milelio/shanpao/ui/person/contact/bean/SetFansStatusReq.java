package com.milelio.shanpao.ui.person.contact.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Marks the signed-in user's new fans as seen (snsApi/setFunStatus), which clears the unread count.
 */
public class SetFansStatusReq extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "snsApi";
        opt = "setFunStatus";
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
