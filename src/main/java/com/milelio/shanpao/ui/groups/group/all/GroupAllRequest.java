package com.milelio.shanpao.ui.groups.group.all;

/**
 * One page of all groups, filtered by search_content when it is set (the group search list).
 */
public class GroupAllRequest {

    private String cmd = "runGroup";
    private String opt = "getRunGroupList";
    private int user_id;
    private String user_token;
    private String search_content;
    private int page;
    private int perpage = 10;

    public String getCmd() {
        return cmd;
    }

    public String getOpt() {
        return opt;
    }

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

    public String getSearch_content() {
        return search_content;
    }

    public void setSearch_content(String search_content) {
        this.search_content = search_content;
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
}
