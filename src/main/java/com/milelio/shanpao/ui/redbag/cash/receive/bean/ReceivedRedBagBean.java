package com.milelio.shanpao.ui.redbag.cash.receive.bean;

/**
 * One received red packet in the list of the "Redbag / receivelist" answer: amount in fen,
 * receive_time in seconds, type 2 marks a lucky (pin shou qi) packet, status is the packet's state.
 */
public class ReceivedRedBagBean {

    private int id;
    private int type;
    private String nickname;
    private int amount;
    private int receive_time;
    private int status;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAmount() {
        return amount;
    }

    public int getReceive_time() {
        return receive_time;
    }

    public int getStatus() {
        return status;
    }
}
