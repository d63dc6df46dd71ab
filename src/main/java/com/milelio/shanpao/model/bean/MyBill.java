/*
 * Mutable holder of five private fields exposed through getters and setters that store and return
 * values unchanged.
 */
package com.milelio.shanpao.model.bean;

/** 我的账单 */
public class MyBill {

    /** 时间 */
    private int time;
    /** 费用 */
    private long fee;
    /** 标题 */
    private String title;
    /** 是否支出 */
    private int is_out;
    /** 数量 */
    private long num;

    /**
     * time is an int while fee and num are long, so only fee and num can take values beyond the
     * int range.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_out() {
        return is_out;
    }

    public void setIs_out(int is_out) {
        this.is_out = is_out;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }
}
