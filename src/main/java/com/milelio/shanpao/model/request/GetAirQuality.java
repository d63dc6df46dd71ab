package com.milelio.shanpao.model.request;

import java.io.Serializable;

/**
 * 天气与空气质量请求 (Public/getAirQuality, the same call as GetAirQualityRequest) for the old
 * Request.post, which sends the bean's fields as they are named.
 */
public class GetAirQuality implements Serializable {
    private String cmd = "Public";
    private String opt = "getAirQuality";
    private int user_id;
    private String user_token;
    private double lat;
    private double lon;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
