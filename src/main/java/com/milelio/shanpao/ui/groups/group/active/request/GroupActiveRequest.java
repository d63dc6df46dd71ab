package com.milelio.shanpao.ui.groups.group.active.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for one page of a run group's members active today.
 */
public class GroupActiveRequest implements SPSerializable {
    private String cmd = "runGroup";
    private String opt = "getDayActive";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int page;
    private int perpage;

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

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
