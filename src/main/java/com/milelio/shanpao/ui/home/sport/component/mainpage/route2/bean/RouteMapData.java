/*
 * Wraps the JSON "list" array of route map entries, with one RouteMapItem per route.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RouteMapData implements SPSerializable {

    @SerializedName("list")
    public List<RouteMapItem> list;

}
