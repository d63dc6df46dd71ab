package com.milelio.shanpao.ui.groups.group.hall;

/**
 * Request for the group hall: the user's groups, the recommended groups and the base counters
 * (GroupHallResponse).
 */
public class GroupHallRequest {

    private String cmd = "runGroup";
    private String opt = "getRunGroupHome";
    private int user_id;
    private String user_token;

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
}
