package com.milelio.shanpao.ui.motion.bean.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The week totals of one motion type (the header of the record list).
 */
public class GetWeekStaticsRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private String user_token;
    private long user_id;
    private int motion_type;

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

    public void setMotion_type(int motion_type) {
        this.motion_type = motion_type;
    }
}
