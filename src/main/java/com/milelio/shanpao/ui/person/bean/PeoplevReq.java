package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for one page of people near a place, optionally filtered by sex (0 means any).
 */
public class PeoplevReq implements SPSerializable {
    public String cmd = "user";
    public String opt = "getNearbyPeople";
    public int userId;
    public String userToken;
    public double lat;
    public double lon;
    public String province_name;
    public String province_code;
    public String city_name;
    public String city_code;
    public int sex;
    public int page;
    public int perpage;
}
