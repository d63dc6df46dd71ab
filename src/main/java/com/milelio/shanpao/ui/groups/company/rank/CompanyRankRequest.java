package com.milelio.shanpao.ui.groups.company.rank;

/**
 * One page of a company list: isMember the member rank, isDepartment the department rank, isStep
 * the step rank (by group_id), isMyDepartments the user's departments. key_word filters by name;
 * a filtered list shows no rank.
 */
public class CompanyRankRequest {

    private String cmd = "circle";
    private String opt = "personRankList";
    private int user_id;
    private String user_token;
    private int circle_id;
    private int group_id;
    private String key_word = "";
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

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setPage(int page) {
        this.page = page;
    }

    //成员排行
    public void isMember() {
        cmd = "circle";
        opt = "personRankList";
    }

    //部门排行
    public void isDepartment() {
        cmd = "circle";
        opt = "circleRankList";
    }

    //步数排行
    public void isStep() {
        cmd = "circle";
        opt = "stepRankList";
    }

    //我的部门
    public void isMyDepartments() {
        cmd = "circle";
        opt = "getMyDepartments";
    }
}
