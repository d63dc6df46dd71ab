/*
 * Holds one project's share data: a name, an id, a logo address, a donated value and a money
 * worth, each tied to its JSON key by @SerializedName. GetUserDonateRsp holds one of these in
 * share_info, next to the user summary and the donation rows.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class GetUserDonateShare implements SPSerializable {

    @SerializedName("item_name")
    private String item_name;
    /**
     * item_id is an int, matching GetUserDonateItem and GetUserCertItem but not
     * CharityHomePageItem, whose item_id is a long.
     */
    @SerializedName("item_id")
    private int item_id;

    @SerializedName("item_logo")
    private String item_logo;
    /**
     * donated_value and worth_money are ints, the same types as in GetUserDonateItem, so values
     * copy between the two without casts.
     */
    @SerializedName("donated_value")
    private int donated_value;
    @SerializedName("worth_money")
    private int worth_money;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getItem_logo() {
        return item_logo;
    }

    public void setItem_logo(String item_logo) {
        this.item_logo = item_logo;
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
}
