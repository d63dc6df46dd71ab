package com.milelio.shanpao.model.request;

/**
 * 绑定银行卡（Wallet/bindBankCard）的 body 参数；在设置交易密码的几个页面之间作为 extra 传递
 */
public class BindBankCardRequest implements java.io.Serializable {

    private String cmd;
    private String opt;
    private int user_id;
    private String user_token;
    private String real_name;
    private String ID_num;
    private String bank;
    private int bank_id;
    private long card_num;
    private String sec_password;
    private String deal_password;
    private String code;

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

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getID_num() {
        return ID_num;
    }

    public void setID_num(String ID_num) {
        this.ID_num = ID_num;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public long getCard_num() {
        return card_num;
    }

    public void setCard_num(long card_num) {
        this.card_num = card_num;
    }

    public String getSec_password() {
        return sec_password;
    }

    public void setSec_password(String sec_password) {
        this.sec_password = sec_password;
    }

    public String getDeal_password() {
        return deal_password;
    }

    public void setDeal_password(String deal_password) {
        this.deal_password = deal_password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
