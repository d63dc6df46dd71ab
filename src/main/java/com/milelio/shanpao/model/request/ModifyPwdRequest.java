package com.milelio.shanpao.model.request;

/**
 * 修改登录密码（userAccount/changePassword）的 body 参数
 */
public class ModifyPwdRequest {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String new_password;
    private String again_password;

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

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public String getAgain_password() {
        return again_password;
    }

    public void setAgain_password(String again_password) {
        this.again_password = again_password;
    }
}
