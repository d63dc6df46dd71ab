package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One page of the user's records; the caller names the service in cmd and opt.
 */
public class GetMotionListRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private String user_token;
    private long user_id;
    private int page;
    private int perpage;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
