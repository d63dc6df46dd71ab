package com.milelio.shanpao.ui.groups.group.game.detail;

/**
 * Sign-up for a group activity. A member joins it directly; isVisit turns the request into the
 * application of a non-member, with content as the message to the colonel.
 */
public class GroupGameJoinRequest {

    private String cmd = "RunGroup";
    private String opt = "joinActivity";
    private int user_id;
    private String user_token;
    private int activity_id;
    private int run_group_id;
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

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    //切换为非成员申请参加活动
    public void isVisit() {
        cmd = "RunGroup";
        opt = "applyJoinActivity";
    }
}
