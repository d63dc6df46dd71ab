/*
 * Holds a service-station activity response. HomeAdViewHolder shows it only when tip_show is 1,
 * and turns its icon and url into a banner.
 */
package com.milelio.shanpao.ui.home.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ServiceStationAd implements SPSerializable {

    /**
     * tip_show = 1
     * activity_title 活动标题
     * activity_icon 图片地址
     * activity_url 跳转地址
     */


    public int tip_show;
    public String activity_title;
    public String activity_icon;
    public String activity_url;
}
