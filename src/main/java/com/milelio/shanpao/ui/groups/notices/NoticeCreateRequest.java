package com.milelio.shanpao.ui.groups.notices;

/**
 * Publishes a group notice (isCreate) or changes one (isModify, with notice_id); the answer is the
 * Notice.
 */
public class NoticeCreateRequest {

    private String cmd = "runGroup";
    private String opt = "createNotice";
    private int user_id;
    private String user_token;
    private int run_group_id;
    private int notice_id;
    private String content;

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

    public void setNotice_id(int notice_id) {
        this.notice_id = notice_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    //发布公告
    public void isCreate() {
        cmd = "runGroup";
        opt = "createNotice";
    }

    //修改公告
    public void isModify() {
        cmd = "runGroup";
        opt = "modifyNotice";
    }
}
