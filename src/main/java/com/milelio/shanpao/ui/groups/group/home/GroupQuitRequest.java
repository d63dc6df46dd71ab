package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for the current user to leave a run group.
 */
public class GroupQuitRequest implements SPSerializable {

    private String cmd = "runGroup";
    private String opt = "quitRunGroup";
    private int user_id;
    private String user_token;
    private int run_group_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }
}
