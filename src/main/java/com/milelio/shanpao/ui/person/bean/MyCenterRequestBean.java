package com.milelio.shanpao.ui.person.bean;

/**
 * Asks for the personal-center page (UserCenter/getPageInfo) of the signed-in user.
 */
public class MyCenterRequestBean {
    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;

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
}
