package com.milelio.shanpao.model.request;

/**
 * 钱包支付请求的 body 参数（cmd/opt 由调用方设定）
 */
public class WalletPayRequestBean {
    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private int item_id;
    private String out_trade_no;
    private String pay_password;
    private long total_fee;
    private String pay_pwd;
    private String sign;
    private long pay_money;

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

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public void setTotal_fee(long total_fee) {
        this.total_fee = total_fee;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPay_money(long pay_money) {
        this.pay_money = pay_money;
    }
}
