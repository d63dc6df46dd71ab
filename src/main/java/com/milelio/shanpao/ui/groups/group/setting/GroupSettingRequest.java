package com.milelio.shanpao.ui.groups.group.setting;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Turns one group setting on or off, and is also the server's echo of it (posted on EventBus).
 * type: 1 sign-in, 2 activities, 4 notices, 5 join review, 6 rank; is_open 1 means on.
 */
public class GroupSettingRequest implements SPSerializable {

    private String cmd = "runGroup";
    private String opt = "setRunGroup";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int type;
    private int is_open;
    private long stmp;
    /** Member made or unmade vice leader; is_set 1 makes, 2 cancels. */
    private int vice_header_id;
    public int is_set;

    public String getCmd() {
        return cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setVice_header_id(int vice_header_id) {
        this.vice_header_id = vice_header_id;
    }

    public void setStmp(long stmp) {
        this.stmp = stmp;
    }
}
