package com.milelio.shanpao.ui.redbag.cash.send.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Sends a red packet (Redbag/create): type (plain or lucky draw), num packets, amount in fen, the
 * miles the receivers must run, a message, the run group it goes to and its flow type.
 */
public class SendRedBagRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
    private int type;
    private int num;
    private int amount;
    private int miles;
    private String message;
    private int group_id;
    private int flow_type;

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

    public void setType(int type) {
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public void setFlow_type(int flow_type) {
        this.flow_type = flow_type;
    }
}
