package com.milelio.shanpao.ui.groups.group.step.member;

/**
 * One page of the members of a step challenge, by steps.
 */
public class GroupStepMembersRequest {

    private String cmd = "RunGroup";
    private String opt = "getStepActivityMembers";
    private int user_id;
    private String user_token;
    private int step_id;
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

    public void setStep_id(int step_id) {
        this.step_id = step_id;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
