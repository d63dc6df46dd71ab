/*
 * Mutable holder of nine fields exposed through getters and setters that store and return values
 * unchanged, with no validation.
 */
package com.milelio.shanpao.model.bean;

public class ShanpaoFundStatusBean {
    private int donated_id;
    private String donated_name;
    private int fund_id;
    private String fund_name;
    /**
     * Unlike the other fields this one is public, and its accessors are named getIntro and
     * setIntro rather than after the field, so code may reach it either directly or through those
     * names.
     */
    public String short_intro;
    /**
     * Stored as an int, so amounts must fit the int range; it reads 0 until set.
     */
    private int donate_money;
    private int icon_id;
    private String icon_url;
    private int join_people_nums;

    public int getDonated_id() {
        return donated_id;
    }

    public void setDonated_id(int donated_id) {
        this.donated_id = donated_id;
    }

    public String getDonated_name() {
        return donated_name;
    }

    public void setDonated_name(String donated_name) {
        this.donated_name = donated_name;
    }

    public int getFund_id() {
        return fund_id;
    }

    public void setFund_id(int fund_id) {
        this.fund_id = fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public void setFund_name(String fund_name) {
        this.fund_name = fund_name;
    }

    public int getDonate_money() {
        return donate_money;
    }

    public void setDonate_money(int donate_money) {
        this.donate_money = donate_money;
    }

    /**
     * Returns short_intro; setIntro writes the same field, so both names refer to one value.
     */
    public String getIntro() {
        return short_intro;
    }

    public void setIntro(String intro) {
        this.short_intro = intro;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getJoin_people_nums() {
        return join_people_nums;
    }

    public void setJoin_people_nums(int join_people_nums) {
        this.join_people_nums = join_people_nums;
    }
}
