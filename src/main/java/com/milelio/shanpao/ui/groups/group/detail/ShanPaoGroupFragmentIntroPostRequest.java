package com.milelio.shanpao.ui.groups.group.detail;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request to join a run group, with the greeting shown to the group.
 */
public class ShanPaoGroupFragmentIntroPostRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "joinRunGroup";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private String content;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
