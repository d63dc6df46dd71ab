package com.milelio.shanpao.ui.shanpao.bean;

/**
 * Asks for the user's donation statistics and the recent_num latest donations (cmd DonatedItem, opt getUserDonatedStatisc).
 */
public class GetMyWelfareData {

    private String cmd;

    private String opt;

    private int user_id;

    private String user_token;

    private int recent_num;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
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

    public int getRecent_num() {
        return recent_num;
    }

    public void setRecent_num(int recent_num) {
        this.recent_num = recent_num;
    }
}
