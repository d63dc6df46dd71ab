/*
 * Holds one certificate entry for a user: a project id and name, donated and reward values, a
 * money worth, a rank, the last donation time, a certificate image address and free text.
 * GetUserCertRsp carries a list of these next to the user's nickname and avatar. Every member is a
 * plain field with a getter and setter.
 */
package com.milelio.shanpao.ui.charity.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetUserCertItem implements SPSerializable{
    private int item_id;
    private String item_name;
    /**
     * donated_value and reward_value are long, while worth_money is an int, so arithmetic that
     * mixes them is promoted to long.
     */
    private long donated_value;
    private long reward_value;
    private int worth_money;
    /**
     * rank is an int with no range rule here. Its default of 0 when it is never set looks the same
     * as a real rank of 0.
     */
    private int rank;
    /**
     * last_donate_time is a long, unlike the int time fields in the other beans here, so it can
     * hold a millisecond-sized value. Its unit is whatever the data supplies.
     */
    private long last_donate_time;
    private String cert_src;
    /**
     * cert_src and other_desc stay null when they are never set, so check them before displaying.
     */
    private String other_desc;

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

    public long getDonated_value() {
        return donated_value;
    }

    public void setDonated_value(long donated_value) {
        this.donated_value = donated_value;
    }

    public long getReward_value() {
        return reward_value;
    }

    public void setReward_value(long reward_value) {
        this.reward_value = reward_value;
    }

    public int getWorth_money() {
        return worth_money;
    }

    public void setWorth_money(int worth_money) {
        this.worth_money = worth_money;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getLast_donate_time() {
        return last_donate_time;
    }

    public void setLast_donate_time(long last_donate_time) {
        this.last_donate_time = last_donate_time;
    }

    public String getCert_src() {
        return cert_src;
    }

    public void setCert_src(String cert_src) {
        this.cert_src = cert_src;
    }

    public String getOther_desc() {
        return other_desc;
    }

    public void setOther_desc(String other_desc) {
        this.other_desc = other_desc;
    }
}
