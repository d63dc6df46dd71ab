package com.milelio.shanpao.ui.groups.notices;

/**
 * One page of a group's notices for the notice list; is_colonel 1 lets the list publish and
 * delete.
 */
public class NoticesRequest {

    private String cmd = "runGroup";
    private String opt = "getNoticeList";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int is_colonel;
    private int page;
    private int perpage = 10;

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

    public int getIs_colonel() {
        return is_colonel;
    }

    public void setIs_colonel(int is_colonel) {
        this.is_colonel = is_colonel;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
