package com.milelio.shanpao.ui.redbag.cash.receive.response;

import java.util.List;

/**
 * The detail of a received red packet: its sender, task (miles), amount in fen, expiry in seconds,
 * status (1 task running, 2 received, 3 failed), type (2 a lucky-draw packet), and its receivers.
 */
public class ReceivedRedBagDetailResponse {

    private int redbag_id;
    private String code;
    private int type;
    private int status;
    private long expire_time;
    private int user_id;
    private int avatar_id;
    private String avatar;
    private String nickname;
    private int run_group_id;
    private String run_group_name;
    private int num;
    private int left_num;
    private int amount;
    private double miles;
    private String message;
    private List<ReceivedRedBagUser> list;

    public int getRedbag_id() {
        return redbag_id;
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

    public long getExpire_time() {
        return expire_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getAvatar_id() {
        return avatar_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRun_group_id() {
        return run_group_id;
    }

    public String getRun_group_name() {
        return run_group_name;
    }

    public int getNum() {
        return num;
    }

    public int getLeft_num() {
        return left_num;
    }

    public int getAmount() {
        return amount;
    }

    public double getMiles() {
        return miles;
    }

    public String getMessage() {
        return message;
    }

    public List<ReceivedRedBagUser> getList() {
        return list;
    }
}
