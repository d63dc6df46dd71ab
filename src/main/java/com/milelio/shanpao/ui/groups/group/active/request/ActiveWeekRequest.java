/*
 * Request for a run group's weekly activity. It carries fixed command and operation names plus the
 * group id, user id and token, and each field has a getter and setter.
 */
package com.milelio.shanpao.ui.groups.group.active.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 本周活跃
 */
public class ActiveWeekRequest implements SPSerializable {

    /**
     * cmd and opt start with fixed values that name the server operation. Their setters can
     * overwrite them, so a caller changing either one sends a different operation.
     */
    private String cmd = "RunTeam";
    private String opt = "getWeekActive";
    private int run_group_id;
    private int user_id;
    private String user_token;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
