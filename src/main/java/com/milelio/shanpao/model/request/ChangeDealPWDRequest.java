package com.milelio.shanpao.model.request;

/**
 * 修改交易密码请求的 body 参数
 */
public class ChangeDealPWDRequest {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String new_password;
    private String sec_password;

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

    public String getSec_password() {
        return sec_password;
    }

    public void setSec_password(String sec_password) {
        this.sec_password = sec_password;
    }
}
