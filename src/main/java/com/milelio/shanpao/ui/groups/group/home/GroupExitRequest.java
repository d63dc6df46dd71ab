package com.milelio.shanpao.ui.groups.group.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request that removes a member from a run group (type 1: removed by the group leader).
 */
public class GroupExitRequest implements SPSerializable {

    private String cmd = "runGroup";
    private String opt = "exitRunGroup";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int type;
    private int member_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
