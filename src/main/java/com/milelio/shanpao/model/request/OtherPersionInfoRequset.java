package com.milelio.shanpao.model.request;

/**
 * 他人主页信息请求的 body 参数
 */
public class OtherPersionInfoRequset {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private int person_user_id;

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

    public int getPerson_user_id() {
        return person_user_id;
    }

    public void setPerson_user_id(int person_user_id) {
        this.person_user_id = person_user_id;
    }
}
