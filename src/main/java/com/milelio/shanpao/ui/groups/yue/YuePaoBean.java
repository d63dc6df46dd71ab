package com.milelio.shanpao.ui.groups.yue;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 约跑邀请内容（RCInviteRunMessage 的 extra，JSON）.
 */
public class YuePaoBean implements SPSerializable {
    private int dating_running_id;

    public int getDating_running_id() {
        return dating_running_id;
    }

    public void setDating_running_id(int dating_running_id) {
        this.dating_running_id = dating_running_id;
    }

    private double lat;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    private String locationText;

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    private double lon;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
