package com.milelio.shanpao.model.request;

/**
 * 提现（Wallet/withDrawalCash）的 body 参数，金额以分计
 */
public class WithDrawCrashRequestBean {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String account;
    private long cash_num;
    private int fee;
    private String pay_password;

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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getCash_num() {
        return cash_num;
    }

    public void setCash_num(long cash_num) {
        this.cash_num = cash_num;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }
}
