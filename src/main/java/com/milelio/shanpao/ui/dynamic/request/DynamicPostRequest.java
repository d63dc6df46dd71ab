package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

/**
 * 类描述：发布动态。types 1 是图片动态，2 是运动记录动态（可带图片）；photo 是已上传图片的 file id；
 * area_type/area_id 指发到哪个群（默认 area_type 1）。
 */
public class DynamicPostRequest implements SPSerializable {
    public String cmd = "snsApi";
    public String opt = "sendPost";
    public String user_token;
    public long user_id;
    public int types;
    public String contents;
    public List<Integer> photo;
    public long motion_id;
    public int show_map;
    public int show_public;
    public int thread_id;
    public String position;
    public String lat;
    public String lon;
    public int area_type;
    public int area_id;

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setPhoto(List<Integer> photo) {
        this.photo = photo;
    }

    public void setMotion_id(long motion_id) {
        this.motion_id = motion_id;
    }

    public void setShow_map(int show_map) {
        this.show_map = show_map;
    }

    public void setShow_public(int show_public) {
        this.show_public = show_public;
    }

    public void setThread_id(int thread_id) {
        this.thread_id = thread_id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setArea_type(int area_type) {
        this.area_type = area_type;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }
}
