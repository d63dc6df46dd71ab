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

    @SerializedName("exchange_rate")
    public int exchange_rate;

    /**
     * list and imglist are bound from two different keys, and either may be null independently.
     */
    @SerializedName("list")
    public List<ImageBean> list;

    @SerializedName("imglist")
    public List<ImageBean> imglist;


    @SerializedName("exchange_rate_id")
    public int exchange_rate_id;

    /**
     * exchange_price, target_amount, donate_price and donation are longs, so narrowing them to int
     * can overflow.
     */
    @SerializedName("exchange_price")
    public long exchange_price;

    @SerializedName("out_trade_no")
    public String out_trade_no;

    /**
     * Nothing here ties finish_mileage to remain_mileage; each is read exactly as sent.
     */
    @SerializedName("finish_mileage")
    public int finish_mileage;

    @SerializedName("remain_mileage")
    public int remain_mileage;

    @SerializedName("target_amount")
    public long target_amount;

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

    @SerializedName("rank")
    public int rank;

    /**
     * donated_item_id
     */
    @SerializedName("donated_item_id")
    public int donated_item_id;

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

    @SerializedName("join_mileage")
    public int join_mileage;

    @SerializedName("attention_num")
    public int attention_num;

    @SerializedName("is_open")
    public int is_open;
}
