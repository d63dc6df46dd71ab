package com.milelio.shanpao.ui.groups.group.member;

/**
 * One page of a group's members. type picks the order; with type 3 (nearest first) lat and lon
 * are the user's place.
 */
public class GroupMembersRequest {

    private String cmd = "runGroup";
    private String opt = "getRunGroupMemberList";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int is_colonel;
    private int type;
    private double lat;
    private double lon;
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

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setIs_colonel(int is_colonel) {
        this.is_colonel = is_colonel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
