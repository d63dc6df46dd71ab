package com.milelio.shanpao.ui.person.bean;

/**
 * Likes or unlikes a sport record (motion_id); cmd and opt pick which.
 */
public class SportZanRequestBean {
    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private long motion_id;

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

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }
}
