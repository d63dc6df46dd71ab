package com.milelio.shanpao.ui.redbag.cash.send.response;

import com.milelio.shanpao.ui.redbag.cash.send.bean.SentRedBagDetailBean;

import java.util.List;

/**
 * The detail of a sent red packet. Amounts are in fen (amount the whole packet, my_amount the
 * sender's own share, received_amount what has been claimed); create_time is in seconds; left_num
 * of num are unclaimed; is_expire is 1 once it has expired; list holds the receivers.
 */
public class SentRedBagDetailResponse {

    private int id;
    private String code;
    private int type;
    private int status;
    private int run_group_id;
    private String run_group_name;
    private int amount;
    private int my_amount;
    private int received_amount;
    private double miles;
    private long create_time;
    private int is_expire;
    private int num;
    private int left_num;
    private String message;
    private List<SentRedBagDetailBean> list;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public String getRun_group_name() {
        return run_group_name;
    }

    public int getAmount() {
        return amount;
    }

    public int getMy_amount() {
        return my_amount;
    }

    public int getReceived_amount() {
        return received_amount;
    }

    public double getMiles() {
        return miles;
    }

    public long getCreate_time() {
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

    public String getMessage() {
        return message;
    }

    public List<SentRedBagDetailBean> getList() {
        return list;
    }
}
