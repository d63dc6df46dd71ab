package com.milelio.shanpao.ui.redbag.cash.send.bean;

/**
 * One receiver of a sent red packet. amount is in fen, receive_time in seconds; best_luck is 1 for
 * the luckiest receiver.
 */
public class SentRedBagDetailBean {

    private String avatar;
    private String nickname;
    private int best_luck;
    private int receive_time;
    private int amount;
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getBest_luck() {
        return best_luck;
    }

    public int getReceive_time() {
        return receive_time;
    }

    public int getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }
}
