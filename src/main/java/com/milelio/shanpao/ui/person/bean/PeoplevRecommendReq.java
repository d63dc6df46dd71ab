package com.milelio.shanpao.ui.person.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Request for one page of runners recommended around a place, optionally filtered by sex (0
 * means any); the recommended counterpart of PeoplevReq.
 */
public class PeoplevRecommendReq implements SPSerializable {
    public String cmd = "user";
    public String opt = "getRecommendPeople";
    public int userId;
    public String userToken;
    public double lat;
    public double lon;
    public int sex;
    public int page;
    public int perpage;
}
