/*
 * Carries the parameters of one request: cmd and opt start preset to runTeam and
 * getRunGroupDetail, and the caller fills in the user token and id, the run group id and the
 * counts of activities, p-activities, notices, member icons and cards. Every value is a plain
 * field with a getter and setter, with no checks. Counts and ids left unset go out as 0 and the
 * token as null.
 */
package com.milelio.shanpao.ui.groups.group.home;

public class GroupHomeRequest {

    /**
     * Preset so a new instance needs no setCmd call; setCmd can still replace it, including with
     * null.
     */
    private String cmd="runTeam";

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * Preset to go with cmd; change the two together only if the receiving side expects the new
     * pair.
     */
    private String opt="getRunGroupDetail";

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    private String user_token;
    private int user_id;
    private int activity_num;
    private int notice_num;
    private int run_group_id;
    /**
     * No lower or upper bound is enforced here; a negative or zero count is stored as given.
     */
    private int member_icon_num;  //   成员列表显示的图标数

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    /**
     * Declared after its accessors, which Java allows; its default is 0 like the other ints.
     */
    private int  card_num;// 动态列表显示的条数

    public int getP_activity_num() {
        return p_activity_num;
    }

    public void setP_activity_num(int p_activity_num) {
        this.p_activity_num = p_activity_num;
    }

    private int p_activity_num;

    public int getMember_icon_num() {
        return member_icon_num;
    }

    public void setMember_icon_num(int member_icon_num) {
        this.member_icon_num = member_icon_num;
    }


    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getActivity_num() {
        return activity_num;
    }

    public void setActivity_num(int activity_num) {
        this.activity_num = activity_num;
    }

    public int getNotice_num() {
        return notice_num;
    }

    public void setNotice_num(int notice_num) {
        this.notice_num = notice_num;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public void setRun_group_id(int run_group_id) {
        this.run_group_id = run_group_id;
    }

}
