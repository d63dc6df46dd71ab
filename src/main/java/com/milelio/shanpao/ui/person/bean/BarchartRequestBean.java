package com.milelio.shanpao.ui.person.bean;

/**
 * Asks for one week of a member's chart; cmd and opt pick the statistic (mileage, steps or
 * riding). week counts back from the current week (0) to eleven weeks ago.
 */
public class BarchartRequestBean {
    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private int member_user_id;
    private int week;
    /** 1 asks the server for the chart data as well. */
    private int is_get_chart;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setMember_user_id(int member_user_id) {
        this.member_user_id = member_user_id;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setIs_get_chart(int is_get_chart) {
        this.is_get_chart = is_get_chart;
    }
}
