package com.milelio.shanpao.ui.redbag.cash.receive.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One page of the red packets this user has received (Redbag/receivelist); page counts from 0.
 */
public class ReceivedRedBagListRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
    private int page;
    private int perpage;
    private long stmp;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public void setStmp(long stmp) {
        this.stmp = stmp;
    }
}
