package com.milelio.shanpao.ui.groups.group.member;

/**
 * One page of a group's members for the member manager and the group chat. group_id is the chat
 * target ("run_group_" + id) and is_colonel carries "is_creator" + the flag; sort and type pick
 * the order, lat and lon the user's place.
 */
public class GroupNewMembersRequest {

    private String cmd = "runGroup";
    private String opt = "getRunGroupMembers";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private String group_id;
    private String is_colonel;
    private int type;
    private int sort;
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getIs_colonel() {
        return is_colonel;
    }

    public void setIs_colonel(String is_colonel) {
        this.is_colonel = is_colonel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
