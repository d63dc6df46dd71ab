/*
 * Holds one item as Gson reads it, with each public field filled from the JSON key named in its
 * SerializedName annotation. The setters and getters only assign and return those same fields. An
 * object can therefore come from a response or be built up with the setters. An absent number
 * leaves 0, and an absent string or list leaves null. Amounts such as target_amount,
 * exchange_price and donate_price are long, while rates, mileages and counts are int.
 */
package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShanPaoItemBean implements SPSerializable {
    /**
     * item_id
     */
    @SerializedName("item_id")
    public int item_id;

    /**
     * icon_src
     */
    @SerializedName("icon_src")
    public String icon_src;

    /**
     * icon_id
     */
    @SerializedName("icon_id")
    public int icon_id;

    /**
     * recruit
     */
    @SerializedName("recruit")
    public long recruit;

    /**
     * sponsor
     */
    @SerializedName("sponsor")
    public String sponsor;

    /**
     * item_intro
     */
    @SerializedName("item_intro")
    public String item_intro;

    /**
     * entry_num
     */
    @SerializedName("entry_num")
    public int entry_num;


    @SerializedName("title")
    public String title;

    /**
     * exchange_rate is an int, while donation_rate below is a String, so the two rates cannot be
     * compared without a conversion.
     */
    @SerializedName("exchange_rate")
    public int exchange_rate;

    /**
     * list and imglist both hold ImageBean items but come from separate JSON keys. Only imglist
     * has a setter, and neither becomes an empty list when its key is missing.
     */
    @SerializedName("list")
    public List<ImageBean> list;

    @SerializedName("imglist")
    public List<ImageBean> imglist;


    @SerializedName("exchange_rate_id")
    public int exchange_rate_id;

    /**
     * exchange_price is a long, so it keeps values beyond the int range; its setter and getter
     * pass the value through unchanged.
     */
    @SerializedName("exchange_price")
    public long exchange_price;

    @SerializedName("out_trade_no")
    public String out_trade_no;

    /**
     * finish_mileage and remain_mileage are stored as given. Nothing here derives one from the
     * other or from join_mileage, and only remain_mileage has a setter.
     */
    @SerializedName("finish_mileage")
    public int finish_mileage;

    @SerializedName("remain_mileage")
    public int remain_mileage;

    /**
     * target_amount is a long, like donation and donate_price; setTarget_amount overwrites it with
     * no range check, so a negative value is stored as it comes.
     */
    @SerializedName("target_amount")
    public long target_amount;

    /**
     * add_time is a raw long with no accessor, and the class applies no unit or conversion to it.
     */
    @SerializedName("add_time")
    public long add_time;

    /**
     * is_join
     */
    @SerializedName("is_join")
    public int is_join;

    /**
     * item_status
     */
    @SerializedName("item_status")
    public int item_status;

    /**
     * rank has no setter or getter and can only be reached through the public field.
     */
    @SerializedName("rank")
    public int rank;

    /**
     * donated_item_id
     */
    @SerializedName("donated_item_id")
    public int donated_item_id;

    /**
     * donate_price is separate from donation: they come from different keys, and each has its own
     * setter and getter.
     */
    @SerializedName("donate_price")
    public long donate_price;

    /**
     * donated_item
     */
    @SerializedName("donated_item")
    public String donated_item;

    /**
     * donation
     */
    @SerializedName("donation")
    public long donation;

    /**
     * donation_rate_id
     */
    @SerializedName("donation_rate_id")
    public int donation_rate_id;

    /**
     * donation_rate
     */
    @SerializedName("donation_rate")
    public String donation_rate;

    /**
     * join_mileage can be set but has no getter, so it is read through the public field.
     */
    @SerializedName("join_mileage")
    public int join_mileage;

    @SerializedName("attention_num")
    public int attention_num;

    /**
     * is_open, like is_join and item_status, is an int code; its getter returns it as stored, for
     * example 0 when the key was absent.
     */
    @SerializedName("is_open")
    public int is_open;

    /**
     * The setters assign without validation or copying, so setImglist keeps a reference to the
     * caller's list, and later changes to that list show up here.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    public void setItem_intro(String item_intro) {
        this.item_intro = item_intro;
    }

    public void setDonated_item(String donated_item) {
        this.donated_item = donated_item;
    }

    public void setDonated_item_id(int donated_item_id) {
        this.donated_item_id = donated_item_id;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public void setImglist(List<ImageBean> imglist) {
        this.imglist = imglist;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setTarget_amount(long target_amount) {
        this.target_amount = target_amount;
    }

    public void setRecruit(long recruit) {
        this.recruit = recruit;
    }

    public void setDonation(long donation) {
        this.donation = donation;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setEntry_num(int entry_num) {
        this.entry_num = entry_num;
    }

    public void setAttention_num(int attention_num) {
        this.attention_num = attention_num;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setDonation_rate(String donation_rate) {
        this.donation_rate = donation_rate;
    }

    public void setDonation_rate_id(int donation_rate_id) {
        this.donation_rate_id = donation_rate_id;
    }

    public void setExchange_rate_id(int exchange_rate_id) {
        this.exchange_rate_id = exchange_rate_id;
    }

    public void setJoin_mileage(int join_mileage) {
        this.join_mileage = join_mileage;
    }

    public void setRemain_mileage(int remain_mileage) {
        this.remain_mileage = remain_mileage;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    public void setDonate_price(long donate_price) {
        this.donate_price = donate_price;
    }

    public void setExchange_price(long exchange_price) {
        this.exchange_price = exchange_price;
    }

    /**
     * The getters return each field as stored; a String field missing from the JSON comes back as
     * null, not as an empty string.
     */
    public int getItem_id() {
        return item_id;
    }

    public String getIcon_src() {
        return icon_src;
    }

    public String getTitle() {
        return title;
    }

    public String getSponsor() {
        return sponsor;
    }

    public String getItem_intro() {
        return item_intro;
    }

    public long getTarget_amount() {
        return target_amount;
    }

    public int getExchange_rate() {
        return exchange_rate;
    }

    public int getEntry_num() {
        return entry_num;
    }

    public int getAttention_num() {
        return attention_num;
    }

    public int getItem_status() {
        return item_status;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public long getDonate_price() {
        return donate_price;
    }

    public long getExchange_price() {
        return exchange_price;
    }

    public long getRecruit() {
        return recruit;
    }

    public int getIs_join() {
        return is_join;
    }

    public int getIs_open() {
        return is_open;
    }

    public long getDonation() {
        return donation;
    }
}
