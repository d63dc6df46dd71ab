package com.milelio.shanpao.ui.redbag.cash.receive.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Opens the red packet with this code (Redbag/receive); target_id is the chat it was sent in.
 */
public class GetRedBagRequest implements SPSerializable {

    private String cmd;
    private String opt;
    private long user_id;
    private String user_token;
    private String code;
    private int flow_type;
    private String target_id;
    private String nickname;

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

    public void setFlow_type(int flow_type) {
        this.flow_type = flow_type;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
