/*
 * Plain mutable holder for a page of received red bags, with no logic. It holds totals for count,
 * luck count, amount and miles, the page number and page size, and the list of ReceivedRedBagBean
 * entries for that page. Ints read 0 and the list reads null until set.
 */
package com.milelio.shanpao.ui.redbag.cash.receive.response;

import com.milelio.shanpao.ui.redbag.cash.receive.bean.ReceivedRedBagBean;

import java.util.List;

public class ReceivedRedBagResponse {

    private int count;
    private int luck_count;
    private int amount;
    private int miles;
    /**
     * page and perpage record which slice of the results the list holds and how many entries a
     * page holds.
     */
    private int page;
    private int perpage;

    /**
     * The field is named list, but its accessors are getHongBaoList and setHongBaoList. The getter
     * returns the stored reference itself, so changes made through it reach this object.
     */
    private List<ReceivedRedBagBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLuck_count() {
        return luck_count;
    }

    public void setLuck_count(int luck_count) {
        this.luck_count = luck_count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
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

    public List<ReceivedRedBagBean> getHongBaoList() {
        return list;
    }

    public void setHongBaoList(List<ReceivedRedBagBean> hongBaoList) {
        this.list = hongBaoList;
    }

}
