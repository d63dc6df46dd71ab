package com.milelio.shanpao.ui.groups.group.create;

/**
 * The new group, filled step by step: step 1 the avatar mark, step 2 name, phone, admin name and
 * introduction, step 3 the place. The user is set at submit.
 */
public class GroupCreateRequest {

    private String cmd = "runGroup";
    private String opt = "createRunGroup";
    private int user_id;
    private String user_token;
    private int mark_id;
    private String name;
    private String phone;
    private String user_name;
    private String introduction;
    private String province_code;
    private String city_code;
    private double lat;
    private double lon;
    private String addressInfo;

    public String getCmd() {
        return cmd;
    }

    public String getOpt() {
        return opt;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }
}
