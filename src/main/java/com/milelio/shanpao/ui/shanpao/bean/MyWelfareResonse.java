/*
 * Holds one page of a user's donation history plus the user's donation totals. These are paging
 * counters, a list of DonateListBean groups, and integer counts of recent exchanges, the available
 * amount, and the items, money and mileage donated. Every field is a private int or list with a
 * plain getter and setter, and nothing is computed or checked here.
 */
package com.milelio.shanpao.ui.shanpao.bean;

import java.util.List;

public class MyWelfareResonse {
    /**
     * The total record count, read together with page and perpage for paging; none of the three is
     * derived from the others in this class.
     */
    private int count;

    private int page;

    private int perpage;//每页条数

    /**
     * One page of groups, each a donation time with its DonateItemBean entries; it stays null
     * until set.
     */
    private List<DonateListBean> donate_list;

    private int recent_num;    //最近兑换次数
    private int available_mileage;//可捐赠的公益金额
    private int user_donated_items;//用户捐赠的物品数量

    private int user_donated_money;//用户捐赠的金钱
    /**
     * Spelled milage, unlike available_mileage; the getter and setter keep that spelling.
     */
    private int user_donated_milage;//用户捐赠的里程

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerpage() {
        return perpage;
    }

    public void setPerpage(int perpage) {
        this.perpage = perpage;
    }

    public List<DonateListBean> getDonate_list() {
        return donate_list;
    }

    public void setDonate_list(List<DonateListBean> donate_list) {
        this.donate_list = donate_list;
    }

    public int getRecent_num() {
        return recent_num;
    }

    public void setRecent_num(int recent_num) {
        this.recent_num = recent_num;
    }

    public int getAvailable_mileage() {
        return available_mileage;
    }

    public void setAvailable_mileage(int available_mileage) {
        this.available_mileage = available_mileage;
    }

    public int getUser_donated_items() {
        return user_donated_items;
    }

    public void setUser_donated_items(int user_donated_items) {
        this.user_donated_items = user_donated_items;
    }

    public int getUser_donated_money() {
        return user_donated_money;
    }

    public void setUser_donated_money(int user_donated_money) {
        this.user_donated_money = user_donated_money;
    }

    public int getUser_donated_milage() {
        return user_donated_milage;
    }

    public void setUser_donated_milage(int user_donated_milage) {
        this.user_donated_milage = user_donated_milage;
    }
}
