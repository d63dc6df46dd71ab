package com.milelio.shanpao.ui.redbag.cash.send.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The detail of a red packet this user sent (Redbag/senddetail), by its id or by its code.
 */
public class SentRedBagDetailRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
    private int redbag_id;
    private String code;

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

    public void setRedbag_id(int redbag_id) {
        this.redbag_id = redbag_id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
