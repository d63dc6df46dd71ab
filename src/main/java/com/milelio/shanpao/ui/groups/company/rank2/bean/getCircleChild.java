package com.milelio.shanpao.ui.groups.company.rank2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * Request for the child circles of a circle (cmd/opt set by the caller), and its reply: the
 * children in list.
 */
public class getCircleChild implements SPSerializable {
    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private int circle_id;
    private List<ChildList> list;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public List<ChildList> getList() {
        return list;
    }
}
