package com.milelio.shanpao.ui.redbag.cash.send.bean;

/**
 * One red packet this user has sent. type 1 is a plain packet, 2 a lucky-draw one; amount is in
 * fen, create_time in seconds; is_expire is 1 once it has expired; left_num of num are unclaimed.
 */
public class SentRedBagBean {

    private int id;
    private int type;
    private int run_group_id;
    private int amount;
    private int create_time;
    private int is_expire;
    private int num;
    private int left_num;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public int getAmount() {
        return amount;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public int getNum() {
        return num;
    }

    public int getLeft_num() {
        return left_num;
    }
}
