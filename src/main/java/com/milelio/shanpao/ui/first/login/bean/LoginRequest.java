package com.milelio.shanpao.ui.first.login.bean;

/**
 * 手机号密码登录请求的 body 参数（cmd userAccount，opt login），tk 为请求时刻（毫秒）
 */
public class LoginRequest {

    private String cmd;
    private String opt;
    private String phone;
    private String password;
    private String mac_id;
    private long tk;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMac_id() {
        return mac_id;
    }

    public void setMac_id(String mac_id) {
        this.mac_id = mac_id;
    }

    public long getTk() {
        return tk;
    }

    public void setTk(long tk) {
        this.tk = tk;
    }
}
