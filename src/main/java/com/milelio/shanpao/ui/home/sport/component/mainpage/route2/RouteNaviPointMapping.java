/*
 * One broadcast entry from the server response, mapped by Gson: an integer broadcast_id paired
 * with its broadcast_content text.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐导航路线数据结构--广播数据
 */
public class RouteNaviPointMapping implements SPSerializable {
    @SerializedName("broadcast_id")
    public int broadcast_id;
    @SerializedName("broadcast_content")
    public String broadcast_content;

}
