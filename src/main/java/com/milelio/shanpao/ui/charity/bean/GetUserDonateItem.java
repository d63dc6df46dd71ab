/*
 * Holds one row of a donation history list, and data_type decides whether the row is a year
 * heading or a donation row. year and data_type are public and are assigned directly. The donation
 * fields sit behind getters and setters. GetUserDonateRsp carries a list of these in item_list.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetUserDonateItem implements SPSerializable {

    public String year;
    /**
     * data_type defaults to 0 when it is never assigned, so a donation row has to set it
     * explicitly or it will be read as a year row.
     */
    public int data_type;//0：年份 1：数据


    private int item_id;
    /**
     * donate_time is an int, so it cannot hold a millisecond timestamp. Turning it into a year
     * needs the unit the data uses.
     */
    private int donate_time;//捐赠时间
    /**
     * donated_value and worth_money are ints, the same types as in GetUserDonateShare, so values
     * copy between the two classes without casts.
     */
    private int donated_value;
    private int worth_money;
    private String item_name;
    private String item_logo;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getDonate_time() {
        return donate_time;
    }

    public void setDonate_time(int donate_time) {
        this.donate_time = donate_time;
    }


    public int getDonated_value() {
        return donated_value;
    }

    public void setDonated_value(int donated_value) {
        this.donated_value = donated_value;
    }

    public int getWorth_money() {
        return worth_money;
    }

    public void setWorth_money(int worth_money) {
        this.worth_money = worth_money;
    }

    public String getItem_logo() {
        return item_logo;
    }

    public void setItem_logo(String item_logo) {
        this.item_logo = item_logo;
    }
}
