package com.milelio.shanpao.model.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;
import com.milelio.shanpao.model.bean.Comment;
import com.milelio.shanpao.model.bean.ImageBean;

import java.util.List;

/**
 * Field names can change freely, but each annotated key string must match the server reply
 * exactly, or that field stays at its default.
 */
public class ShanPaoDetailResponse implements SPSerializable {
    @SerializedName("item_id")
    public int item_id;
    @SerializedName("title")
    public String title;
    @SerializedName("add_time")
    public long add_time;
    @SerializedName("icon_id")
    public int icon_id;
    @SerializedName("icon_src")
    public String icon_src;
    @SerializedName("item_status")
    public int item_status;
    @SerializedName("start_time")
    public long start_time;
    @SerializedName("deadline")
    public long deadline;
    @SerializedName("attention_num")
    public int attention_num;
    @SerializedName("run_group_id")
    public int run_group_id;


    /**
     * Amounts and prices are longs, unlike the int counters. Parsing a value beyond int range into
     * an int field fails.
     */
    @SerializedName("recruit")
    public long recruit;


    @SerializedName("target_amount")
    public long target_amount;

    @SerializedName("donate_price")
    public long donate_price;
    @SerializedName("exchange_price")
    public long exchange_price;

    @SerializedName("item_check_id")
    public int item_check_id;
    @SerializedName("user_valid_distance")
    public int user_valid_distance;

    @SerializedName("entry_num")
    public int entry_num;


    @SerializedName("myrank")
    public int myrank;

    @SerializedName("exchange_rate_id")
    public int exchange_rate_id;
    @SerializedName("exchange_rate")
    public int exchange_rate;


    @SerializedName("donation_rate_id")
    public int donation_rate_id;
    @SerializedName("donation_rate")
    public int donation_rate;

    @SerializedName("user_donate_money")
    public long user_donate_money;
    @SerializedName("user_earning_money")
    public long user_earning_money;

    @SerializedName("user_run_mileage")
    public int user_run_mileage;

    /**
     * This flag arrives as an int rather than a boolean, and this class does not convert it.
     */
    @SerializedName("is_join")
    public int is_join;

    @SerializedName("is_open")
    public int is_open;
    @SerializedName("item_intro")
    public String item_intro;
    @SerializedName("content")
    public String content;
    @SerializedName("invoice")
    public String invoice;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("open_password")
    public String open_password;
    @SerializedName("url")
    public String url;
    /**
     * Comments and images come as separate lists. A key missing from the reply leaves its list
     * null.
     */
    @SerializedName("list")
    public List<Comment> list;
    @SerializedName("sponsor")
    public String sponsor;
    @SerializedName("donated_item")
    public String donated_item;
    @SerializedName("donated_item_id")
    public int donated_item_id;
    @SerializedName("out_trade_no")
    public String out_trade_no;

    @SerializedName("imgList")
    public List<ImageBean> imgList;


}
