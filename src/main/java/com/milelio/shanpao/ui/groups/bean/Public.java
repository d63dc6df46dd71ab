/*
 * Combines a group's public settings (open flag, icon, recruiting flag) with the charity item
 * linked to it: id, title, sponsor, target, status, two mileage prices and a join flag. Values go
 * in and out through setters and getters unchanged, so codes like item_status are never checked
 * here, and an unset object reads 0 or null.
 */
package com.milelio.shanpao.ui.groups.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class Public implements SPSerializable {
    // 是否公开 0=未公开；1=公开
    private int is_open;
    public int getIs_open() {
        return is_open;
    }
    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    /**
     * Set independently of icon_src; nothing keeps the id and the image source in step.
     */
    private int icon_id;

    public int getIcon_id() {
        return icon_id;
    }

    public void setIcon_id(int icon_id) {
        this.icon_id = icon_id;
    }

    // 战队icon
    private String icon_src;
    public String getIcon_src() {
        return icon_src;
    }

    public void setIcon_src(String icon_src) {
        this.icon_src = icon_src;
    }

    // 战队缺员否 0不缺员 1缺员
    private int recruit;

    /**
     * The default 0 reads as not short of members.
     */
    public int getRecruit() {
        return recruit;
    }

    public void setRecruit(int recruit) {
        this.recruit = recruit;
    }

    // 公益ID
    private int item_id;
    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    // 总里程
    private int target_amount;
    public int getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(int target_amount) {
        this.target_amount = target_amount;
    }

    // 公益名称
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // 状态0全部 1待审核 2待配捐 3进行中 4已完结 5联合捐
    private int item_status;
    /**
     * Code 0 stands for all, which an unset object also returns, so a missing status cannot be
     * told apart from it.
     */
    public int getItem_status() {
        return item_status;
    }

    public void setItem_status(int item_status) {
        this.item_status = item_status;
    }

    // 公益发起人
    private String sponsor;
    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    // 捐款兑换库里程
    private int donate_price;
    /**
     * Both prices are plain ints; no conversion between donation and mileage happens in this
     * class.
     */
    public int getDonate_price() {
        return donate_price;
    }

    public void setDonate_price(int donate_price) {
        this.donate_price = donate_price;
    }

    // 出账兑换库里程
    private int exchange_price;
    public int getExchange_price() {
        return exchange_price;
    }

    public void setExchange_price(int exchange_price) {
        this.exchange_price = exchange_price;
    }

    // 是否已经参加该公益
    private int is_join;
    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
