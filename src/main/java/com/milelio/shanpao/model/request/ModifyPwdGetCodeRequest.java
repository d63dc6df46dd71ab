package com.milelio.shanpao.model.request;

/**
 * 修改登录密码时获取验证码请求的 body 参数
 */
public class ModifyPwdGetCodeRequest {

    private String cmd;
    private String opt;
    private int user_id;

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
}
