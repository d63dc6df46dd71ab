package com.milelio.shanpao.ui.shanpao.bean;

/**
 * Donates donate_mileage kilometres to the item donated_item_id (cmd DonatedItem, opt doDonate).
 */
public class DoDonateBean {

    private String cmd;

    private String opt;

    private int user_id;

    private String user_token;

    private int donated_item_id;

    private int donate_mileage;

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

    public int getDonated_item_id() {
        return donated_item_id;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public int getDonate_mileage() {
        return donate_mileage;
    }

    public void setDonate_mileage(int donate_mileage) {
        this.donate_mileage = donate_mileage;
    }
}
