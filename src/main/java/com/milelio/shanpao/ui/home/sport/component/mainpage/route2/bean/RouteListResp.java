/*
 * Wraps one route list response: the total route count, the total completions and the runner
 * count, plus the route items, which are identified by route id.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description:路线列表相应
 */
public class RouteListResp implements SPSerializable {

    @SerializedName("route_num")
    public int routeNum;

    @SerializedName("total_complete")
    public int totalComplete;

    @SerializedName("runner")
    public int runner;

    /**
     * tips
     * type == 1  使用过的路线
     * type == 2  用户创建的路线
     * type == 3  收藏的路线
     * <p>
     *
     * @see RouteConstant
     */
    @SerializedName("list")
    public List<RouteItem> list;


}
