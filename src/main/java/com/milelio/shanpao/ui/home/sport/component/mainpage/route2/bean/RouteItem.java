/*
 * Represents one route entry from a route list, as parsed from JSON, with its name, distances,
 * counts, author and timestamps. Identity rests only on route_id: equals and hashCode both ignore
 * every other field. As a result, lists and sets treat two items with the same id as the same
 * route, even when their other data differ.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

/**
 * Description:路线项
 */
public class RouteItem implements SPSerializable {
    /**
     * Values match the ROUTE_CLASS codes in RouteConstant, as documented on RouteListResp.list.
     */
    @SerializedName("type")
    public int type;

    /*
     * 1 精选路线  2 大数据路线  3 用户创建路线
     * @see RouteConstant
     */
    @SerializedName("path_type")
    public int pathType;

    @SerializedName("route_name")
    public String route_name;

    @SerializedName("mileage")
    public long mileage;

    @SerializedName("route_id")
    public long route_id;

    @SerializedName("map_id")
    public long map_id;

    @SerializedName("map_url")
    public String map_url;

    @SerializedName("complete_num")
    public int dakaCount;

    @SerializedName("runner")
    public int runner;

    @SerializedName("audit_view")
    public String auditView;

    @SerializedName("send_user_icon")
    public String send_user_icon;

    @SerializedName("send_user_id")
    public long send_user_id;

    @SerializedName("online_status")
    public int online_status;

    @SerializedName("is_merge")
    public int isMerge;

    @SerializedName("collect_time")
    public long collectTime;

    @SerializedName("finish_time")
    public long lastDakaTime;

    @SerializedName("update_time")
    public long updateTime;

    @SerializedName("create_time")
    public long createTime;

    /**
     * Boxed so that an absent value stays null instead of defaulting to 0.
     */
    @SerializedName("distance")
    public Integer distance;


    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int by xoring its two halves, matching equals
        // on route_id.
        return Long.valueOf(route_id).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof RouteItem)) {
            return false;
        }
        try {
            return route_id == ((RouteItem) o).route_id;
        } catch (Exception e) {

        }
        return false;
    }
}
