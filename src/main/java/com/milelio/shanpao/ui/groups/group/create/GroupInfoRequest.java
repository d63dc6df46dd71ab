package com.milelio.shanpao.ui.groups.group.create;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for a run group's editable info (for the modify screen).
 */
public class GroupInfoRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "getRunGroupInfo";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int run_group_history_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setRun_group_history_id(int run_group_history_id) {
        this.run_group_history_id = run_group_history_id;
    }
}
