package com.milelio.shanpao.ui.groups.group.yao;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Asks whether the member has already joined the run group the invitation is for.
 */
public class GroupYaoMsgIsJoinRequest implements SPSerializable {
    private String cmd = "runTeam";
    private String opt = "isJoinRunGroup";
    private int user_id;
    private String user_token;
    private int member_id;
    private int run_group_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }
}
