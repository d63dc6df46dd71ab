package com.milelio.shanpao.ui.groups.company.sportrecord;

/**
 * A page of the user's sport records (UserMotionRecord.getUserRecordList, as the route screen asks
 * for them). is_today picks today's records for a group sign-in; groupName and is_group travel with
 * the request to the sign-in screen.
 */
public class SportRecordsRequest {

    private String cmd = "UserMotionRecord";
    private String opt = "getUserRecordList";
    private int user_id;
    private String user_token;
    private int is_mine;
    private int is_today;
    private int run_group_id;
    private int page;
    private int perpage = 10;
    private String groupName;
    public boolean is_group;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public void setIs_today(int is_today) {
        this.is_today = is_today;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
