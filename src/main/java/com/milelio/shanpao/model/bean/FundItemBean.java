/*
 * Mutable holder of seven fields, each read and written only through its plain getter and setter
 * with no checks or conversion; the int fields start at 0 and the two String fields at null until
 * set.
 */
package com.milelio.shanpao.model.bean;

public class FundItemBean {
    private int donated_id;
    private int fund_id;
    private String donated_name;
    private int icon_id;
    private String icon_src;
    /**
     * Kept as an int, so an amount must fit in the int range, at most 2147483647.
     */
    private int total_money;
    private int join_num;

    public int getDonated_id() {
        return donated_id;
    }

    public void setDonated_id(int donated_id) {
        this.donated_id = donated_id;
    }

    public int getFund_id() {
        return fund_id;
    }

    public void setFund_id(int fund_id) {
        this.fund_id = fund_id;
    }

    public String getDonated_name() {
        return donated_name;
    }

    public void setDonated_name(String donated_name) {
        this.donated_name = donated_name;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }
}
