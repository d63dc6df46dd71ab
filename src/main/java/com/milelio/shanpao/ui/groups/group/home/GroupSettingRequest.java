package com.milelio.shanpao.ui.groups.group.home;

/**
 * The colonel sets a member as vice colonel (is_set 1) or takes it back (is_set 2).
 */
public class GroupSettingRequest {

    private String cmd = "runGroup";
    private String opt = "setViceHeader";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int vice_header_id;
    public int is_set;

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

    public void setVice_header_id(int vice_header_id) {
        this.vice_header_id = vice_header_id;
    }
}
