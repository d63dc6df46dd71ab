package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * A place to attach to a post: its name, its address line and its GPS coordinates as strings
 * (empty for "not shown"). Passed between screens as JSON under "position".
 */
public class DynamicPoiBean implements SPSerializable {

    /**
     * 地点名称
     */
    private String title;
    /**
     * 详细地址
     */
    private String desc;
    private String lat;
    private String lon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
