package com.milelio.shanpao.model.bean;

import java.io.Serializable;

/**
 * An ad or banner of the app (splash, home, diet ...): its picture, link and display period.
 */
public class ShanPaoBanner implements Serializable {

    private int ad_id;
    private String ad_code;
    private String title;
    private String url;
    private String share_url;
    private int icon_id;
    private String icon_url;
    /** -1: the ad only has a link (url); else the type of screen that type_id opens. */
    private int ad_type;
    private int type_id;
    /** End of the display period, in seconds. */
    private long end_time;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShare_url() {
        return share_url;
    }

    public int getIcon_id() {
        return icon_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getAd_type() {
        return ad_type;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public long getEnd_time() {
        return end_time;
    }
}
