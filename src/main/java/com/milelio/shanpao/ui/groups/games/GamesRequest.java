package com.milelio.shanpao.ui.groups.games;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * One page of the run group's running activities.
 */
public class GamesRequest implements SPSerializable {
    private String cmd = "runTeam";
    private String opt = "getRunGroupActivityList";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int page;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
