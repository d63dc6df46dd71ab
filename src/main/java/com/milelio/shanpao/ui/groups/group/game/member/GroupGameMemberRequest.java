package com.milelio.shanpao.ui.groups.group.game.member;

/**
 * One page of the members signed up for a group activity (GroupMembersResponse).
 */
public class GroupGameMemberRequest {

    private String cmd = "RunGroup";
    private String opt = "getActivityMembers";
    private int user_id;
    private String user_token;
    private int activity_id;
    private int page;
    private int perpage;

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

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }
}
