package com.milelio.shanpao.ui.groups.group.yao;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Joins the run group from an invitation, naming the member who invited.
 */
public class GroupYaoMsgJoinRequest implements SPSerializable {
    private String cmd = "runTeam";
    private String opt = "inviteJoinRunGroup";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int inviter_user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setInviter_user_id(int inviter_user_id) {
        this.inviter_user_id = inviter_user_id;
    }
}
