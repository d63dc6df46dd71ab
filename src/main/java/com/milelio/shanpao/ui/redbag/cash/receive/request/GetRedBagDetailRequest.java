package com.milelio.shanpao.ui.redbag.cash.receive.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The detail of the red packet with this code (Redbag/detail).
 */
public class GetRedBagDetailRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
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

    public void setCode(String code) {
        this.code = code;
    }
}
