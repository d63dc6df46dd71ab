package com.milelio.shanpao.ui.setting.bean;

import cn.zendarel.component.network.body.AbstractRequest;

/**
 * Tells the server that the user signs out (Public/loginOut).
 */
public class ExitRequestBean extends AbstractRequest {

    @Override
    protected void initAPIName() {
        cmd = "Public";
        opt = "loginOut";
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
}
