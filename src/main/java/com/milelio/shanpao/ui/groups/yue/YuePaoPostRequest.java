package com.milelio.shanpao.ui.groups.yue;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Creates a running appointment (约跑) from the sponsor to the recipient at a place and time (seconds).
 */
public class YuePaoPostRequest implements SPSerializable {
    private String cmd = "datingRunning";
    private String opt = "addDatingRunning";
    private int user_id;
    private String user_token;
    private int sponsor_user_id;
    private int recipient_user_id;
    private String locationText;
    private double lat;
    private double lon;
    private int time;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setSponsor_user_id(int sponsor_user_id) {
        this.sponsor_user_id = sponsor_user_id;
    }

    public void setRecipient_user_id(int recipient_user_id) {
        this.recipient_user_id = recipient_user_id;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
