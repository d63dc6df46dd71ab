package com.milelio.shanpao.ui.redbag.cash.receive.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The detail of one received red packet (Redbag/receivedetail), by its item id or by its code.
 */
public class ReceivedRedBagDetailRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
    private int redbag_item_id;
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

    public void setRedbag_item_id(int redbag_item_id) {
        this.redbag_item_id = redbag_item_id;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
