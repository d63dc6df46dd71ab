package com.milelio.shanpao.model.request;

/**
 * 注册或找回密码时获取验证码请求的 body 参数
 */
public class GetCodeRequest {

    private String cmd;
    private String opt;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
