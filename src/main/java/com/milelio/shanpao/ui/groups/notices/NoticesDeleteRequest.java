package com.milelio.shanpao.ui.groups.notices;

import java.util.List;

/**
 * Deletes the chosen notices of a group.
 */
public class NoticesDeleteRequest {

    private String cmd = "runGroup";
    private String opt = "deleteNotice";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private List<Integer> notice_ids;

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

    public void setNotice_ids(List<Integer> notice_ids) {
        this.notice_ids = notice_ids;
    }
}
